/*
 * Maps each search-profile field to its string key, e.g. KEY_age to "age"; KEY_UserId and KEY_ID
 * share "id".
 */
package com.zennevik.hoobeeapp;

public enum UserSearchProfile {

	KEY_UserId("id"), KEY_name("name"), KEY_winkMatch("winksmatch"), KEY_blocks("blocks"), KEY_search_hoobeeid("hoobeeid"), KEY_age("age"), KEY_where("whereRU"), KEY_wearing("wearing"), KEY_pic1("pic1"), KEY_pic2("pic2"), KEY_pic3("pic3"), KEY_gender("gender"), KEY_aboutMe("aboutme"), KEY_status("status"), KEY_HIT
			("hit"), KEY_DIST("thedist"), KEY_REAL_DIST("realdist"),KEY_ID("id");
	private String value;

	private UserSearchProfile(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Enum constants are single shared instances, so this changes the key for every user of the
	 * constant.
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
