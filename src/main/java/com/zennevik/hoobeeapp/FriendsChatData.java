package com.zennevik.hoobeeapp;

/**
 * One row of the hoobee_get_text.php answer (a chat message). The values are never null.
 */
public class FriendsChatData {

	/**
	 * Package-private, so only classes in this package can fill them.
	 */
	String hoobeeid = "", fromhoobeeid = "", timestamp = "", thetext = "";

	public String getHoobeeid() {
		return hoobeeid;
	}

	public String getFromhoobeeid() {
		return fromhoobeeid;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getThetext() {
		return thetext;
	}
}
