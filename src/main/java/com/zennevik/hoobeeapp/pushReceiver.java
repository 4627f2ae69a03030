/*
 * Handles push broadcasts from Parse: records an app open, parses the JSON under the
 * "com.parse.Data" extra and hands its alert, name, time and friendID, with the channel, to a
 * sendNotification task. It then asks an open FriendsChatActivity to refresh. For the
 * UPDATE_STATUS action, it also starts the chat screen when the payload holds a "customdata" key.
 * JSON errors are logged; a payload missing any of the four keys skips the notification but not
 * the refresh.
 */
package com.zennevik.hoobeeapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.parse.ParseAnalytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class pushReceiver extends BroadcastReceiver {
	private String TAG = pushReceiver.class.getSimpleName();

	String text = " ";

	@Override
	public void onReceive(Context context, Intent intent) {

		ParseAnalytics.trackAppOpened(intent);

		Bundle extras = intent.getExtras();

		try {
			String action = intent.getAction();
			Log.e(TAG, "got action MyCustomReceiver ##" + action);

			try {
				// If extras is null this throws, the catch prints it and text keeps its earlier
				// value.
				text = extras.getString("com.parse.Data");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (text != null) {

				try {
					JSONObject jsonT = new JSONObject(text);
					String msg = jsonT.getString("alert");
					String name = jsonT.getString("name");
					String time = jsonT.getString("time");
					String friendID = jsonT.getString("friendID");

					System.out.println("////////" + jsonT.getString("alert") + "," + name + "," + time);

					// Argument order matches sendNotification's params: 0 channel, 1 name, 2 time,
					// 3 message, 4 friendID.
					new sendNotification(context).execute(extras.getString("com.parse.Channel"), name, time, msg, friendID);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			System.out.println(">>>>>>>>>" + action + ">>>>");

			// Runs whether or not the payload parsed, so an open chat screen refreshes on every
			// push.
			if (FriendsChatActivity.instance != null) {

				Log.e(TAG, "Refreshing this chat");
				FriendsChatActivity.instance.onNewMessageArrived();
			} else {
				Log.e(TAG, "Instance is null");
			}

			if (action.equals("com.zennevik.hoobeeapp.UPDATE_STATUS")) {

				String channel = intent.getExtras().getString("com.parse.Channel");
				JSONObject json = new JSONObject(intent.getExtras().getString("com.parse.Data"));
				Log.e(TAG, "got action "+ action + " on channel " + channel+ " with:");
				Iterator<String> itr = json.keys();
				while (itr.hasNext()) {
					String key = itr.next();
					if (key.equals("customdata")) {

						Intent pupInt = new Intent(context, FriendsChatActivity.class);

						// NEW_TASK is needed because the activity is started from a non-Activity
						// context.
						pupInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.getApplicationContext().startActivity(pupInt);

					}
					Log.e(TAG, "..." + key + " => " + json.getString(key));
				}
			}

		} catch (JSONException e) {
			Log.e(TAG, "JSONException: " + e.getMessage());
			System.out.println(">>>>>>>>>>>>>>>>>>" + e.getMessage());
		}

	}

}
