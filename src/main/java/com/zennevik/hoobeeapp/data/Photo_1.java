/*
 * A plain holder for one photo row, and the base of Photo_2 and Photo_3. The id, name and url
 * start null and have getters. isUploaded and flag are public and are set through setters or
 * directly.
 */
package com.zennevik.hoobeeapp.data;

/**
 * One row of the photo_1 table.
 */
public class Photo_1 {

	String hoobeeid = null, photoname = null, photourl = null;

	public String isUploaded;

	public String flag;

	public String getHoobeeid() {
		return hoobeeid;
	}

	public void setHoobeeid(String hoobeeid) {
		this.hoobeeid = hoobeeid;
	}

	public String getPhotoname() {
		return photoname;
	}

	public void setPhotoname(String photoname) {
		this.photoname = photoname;
	}

	public String getPhotourl() {
		return photourl;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public void setIsUploaded(String isUploaded) {
		this.isUploaded = isUploaded;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
