/*
 * Declares one callback for being told that a new chat message has arrived.
 */
package com.zennevik.hoobeeapp;

public interface ChatListener {
	void onNewMessageArrived();
}
