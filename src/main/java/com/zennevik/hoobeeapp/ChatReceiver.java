package com.zennevik.hoobeeapp;

import android.content.Context;
import android.content.Intent;

import com.parse.ParseAnalytics;
import com.parse.ParseBroadcastReceiver;

import org.json.JSONObject;

public class ChatReceiver extends ParseBroadcastReceiver {

	JSONObject pushData = null;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Records an app open with Parse, then starts FriendsChatActivity. NEW_TASK is required when
		// starting an activity from a receiver's context.
		ParseAnalytics.trackAppOpened(intent);

		Intent i = new Intent(context, FriendsChatActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);

	}

}
