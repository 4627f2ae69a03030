package com.zennevik.hoobeeapp;

/**
 * One chat message as FriendsChatAdapter shows it.
 */
public class ChatHistory {

	long userIdFrom;
	/**
	 * Start empty, so the getters return "" rather than null until the fields are set.
	 */
	String message = "", dateSendOn = "";

	public long getUserIdFrom() {
		return userIdFrom;
	}

	public String getMessage() {
		return message;
	}

	public String getDateSendOn() {
		return dateSendOn;
	}
}
