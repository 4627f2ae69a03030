/*
 * Plain holder for one profile, with id, name, about text, birthday, gender and a selected marker,
 * all strings with getter and setter pairs. Fields start null, and nothing here checks or formats
 * the values, so they come back exactly as they were set.
 */
package com.zennevik.hoobeeapp.data;

public class ProfileData {

	private String hoobeeid;
	private String mName;
	private String mAboutMe;
	private String mBirthday;
	private String mGender;
	private String selected;
	public String getHoobeeid() {
		return hoobeeid;
	}
	public void setHoobeeid(String hoobeeid) {
		this.hoobeeid = hoobeeid;
	}
	public String getmName() {
		return mName;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
	public String getmAboutMe() {
		return mAboutMe;
	}
	public void setmAboutMe(String mAboutMe) {
		this.mAboutMe = mAboutMe;
	}
	public String getmBirthday() {
		return mBirthday;
	}
	public void setmBirthday(String mBirthday) {
		this.mBirthday = mBirthday;
	}
	public String getmGender() {
		return mGender;
	}
	public void setmGender(String mGender) {
		this.mGender = mGender;
	}
	public String getSelected() {
		return selected;
	}
	public void setSelected(String selected) {
		this.selected = selected;
	}
	
	
	
	
	
	
}
