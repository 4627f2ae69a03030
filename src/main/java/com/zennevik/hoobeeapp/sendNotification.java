/*
 * Downloads a friend's photo in the background and then posts a chat notification using it as the
 * large icon. doInBackground takes name, time, message and friendID from params 1 to 4; index 0 is
 * not read. onPostExecute saves time, name and friendID to the default preferences and raises
 * Application's pending count. It clears earlier notifications and posts the new one only when no
 * FriendsChatActivity instance exists.
 */
package com.zennevik.hoobeeapp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.brivevio.hoobee.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class sendNotification extends AsyncTask<String, Void, Bitmap> {

	Context ctx;
	String message, name, time, friendID;

	public sendNotification(Context context) {
		super();
		this.ctx = context;
	}

	/**
	 * Fails to null on a bad URL or I/O error, and the notification then has no large icon.
	 */
	@Override
	protected Bitmap doInBackground(String... params) {

		name = params[1];
		time = params[2];
		message = params[3];
		friendID = params[4];

		HttpURLConnection connection = null;
		try {
			String imgUrl = "http://media-host.example/upload/" + friendID+ ".jpg";

			System.out.println("@@@@@@@@NOTO...IMG...." + imgUrl);
			URL url = new URL(imgUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream in = connection.getInputStream();
			// The return value is computed before the finally block disconnects, so the stream is
			// fully decoded first; decodeStream gives null if the data is not an image.
			return BitmapFactory.decodeStream(in);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// closes the stream and the socket, also after an error
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);

		try {

			savePreference(time, name, friendID);

			NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

			// Clears this app's earlier notifications so only the newest remains, even when the
			// new one is then not posted.
			notificationManager.cancelAll();

			Intent notificationIntent = new Intent(ctx, FriendsChatActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses a chat screen already at the top of its task
			// instead of stacking another copy.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			// Example: a stored count of 2 becomes 3, used as the badge number and as the
			// notification id.
			int updatedCount = Application.getPendingNotificationsCount() + 1;

			Application.setPendingNotificationsCount(updatedCount);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx).setSmallIcon(R.drawable.hoobee).setContentTitle("hoobee").setStyle(new NotificationCompat.BigTextStyle().bigText(message))
					.setContentText(message).setAutoCancel(true).setTicker("sticker").setWhen(System.currentTimeMillis()).setNumber(updatedCount).setLargeIcon(result);

			mBuilder.setContentIntent(contentIntent);

			mBuilder.setAutoCancel(true);

			// When the chat screen exists, pushReceiver has already asked it to refresh, so no
			// notification is posted.
			if (FriendsChatActivity.instance ==null) {
				notificationManager.notify(updatedCount, mBuilder.build());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void savePreferences(String key, String value) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("time", value);
		System.out.println("????????SAVED" + value);
		editor.commit();
	}

	/**
	 * Writes all three keys in one editor, so commit saves them together and synchronously.
	 */
	private void savePreference(String time, String name, String friendID) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("time", time);
		editor.putString("name", name);
		editor.putString("friendID", friendID);
		System.out.println("????????SAVED" + time);
		editor.commit();
	}
}
