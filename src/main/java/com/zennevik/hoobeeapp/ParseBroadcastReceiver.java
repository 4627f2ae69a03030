package com.zennevik.hoobeeapp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

// Receives Parse push broadcasts and opens the chat screen.
public class ParseBroadcastReceiver extends com.parse.ParseBroadcastReceiver {
	
	  // The key for extra JSON data stored in the Intent
	  public static final String PARSE_EXTRA_DATA_KEY = "com.parse.ParseNotificationManager";

	// The key for extra JSON data = Parse Channel
			public static final String PARSE_JSON_CHANNEL_KEY = "com.parse.Channel";

			private static final String TAG = "com.parse.ParseBroadcastReceiver";
	@SuppressWarnings("deprecation")
	@Override
		public void onReceive(Context context, Intent intent) {
		
		 Log.d(TAG, "received " + intent.getAction());
			// Parse handles the push first. The chat screen is then started from a non-Activity
			// context, which requires FLAG_ACTIVITY_NEW_TASK.
			super.onReceive(context, intent);

			Intent pupInt = new Intent(context, FriendsChatActivity.class);
			pupInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.getApplicationContext().startActivity(pupInt);
	}
	
}
