/*
 * Holds one app row as four strings (package, running state, title and task name) plus a boolean
 * selection flag that starts false. The running state is stored as text rather than a boolean, and
 * the strings stay null until set.
 */
package com.zennevik.hoobeeapp.data;

public class RunningApps {

	private String packageManager;
	private String isRunning;
	private String apptitle;
	private String taskName;
	boolean selected = false;

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getPackageManager() {
		return packageManager;
	}

	public void setPackageManager(String packageManager) {
		this.packageManager = packageManager;
	}

	public String getApptitle() {
		return apptitle;
	}

	public void setApptitle(String apptitle) {
		this.apptitle = apptitle;
	}

	public String getIsRunning() {
		return isRunning;
	}

	public void setIsRunning(String isRunning) {
		this.isRunning = isRunning;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
