/*
 * Describes one running app by package name, label, process id, process name, memory figure, icon
 * and a selection flag. The strings and icon stay null, appMemory stays 0 and selected stays false
 * until their setters are called.
 */
package com.zennevik.hoobeeapp.data;

import android.graphics.drawable.Drawable;

public class RunningAppInfo {

	private String PkgName = null;
	private String AppLabel = null;
	private String Pid = null;
	private String ProcessName = null;
	private long appMemory;
	private Drawable AppIcon;
	/**
	 * Because selected is package-private, classes in this package can change it directly without
	 * going through setSelected.
	 */
	boolean selected = false;

	public String getAppLabel() {
		return AppLabel;
	}

	public void setAppLabel(String appLabel) {
		AppLabel = appLabel;
	}

	public Drawable getAppIcon() {
		return AppIcon;
	}

	public void setAppIcon(Drawable drawable) {
		AppIcon = drawable;
	}

	public String getPkgName() {
		return PkgName;
	}

	public void setPkgName(String pkgName) {
		PkgName = pkgName;
	}

	public String getPid() {
		return Pid;
	}

	public void setPid(String pid) {
		Pid = pid;
	}

	public String getProcessName() {
		return ProcessName;
	}

	public void setProcessName(String processName) {
		ProcessName = processName;
	}

	public long getAppMemory() {
		return appMemory;
	}

	public void setAppMemory(long appMemory) {
		this.appMemory = appMemory;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
