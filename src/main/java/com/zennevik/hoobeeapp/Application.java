/*
 * Starts Parse when the process's Application is created, and keeps a static count of pending push
 * notifications. Because the count is static, every caller shares it, and it starts at zero in
 * each new process.
 */
package com.zennevik.hoobeeapp;

import com.parse.Parse;

/**
 * Initialises Parse and keeps the count of pending push notifications.
 */
public class Application extends android.app.Application {

	private static int pendingNotificationsCount = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId("hoobee-app-id")
				.clientKey("hoobee-client-key")
				.server("http://parse.example/1/").build());
	}

	public static int getPendingNotificationsCount() {
		return pendingNotificationsCount;
	}

	public static void setPendingNotificationsCount(int count) {
		pendingNotificationsCount = count;
	}
}
