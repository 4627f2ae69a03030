/*
 * Feeds a list of FriendsChatData messages to a list view, one row per message. The row layout
 * depends on whether the message's hoobeeid equals its fromhoobeeid, ignoring case. Each row shows
 * the timestamp and the message text.
 */
package com.zennevik.hoobeeapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivevio.hoobee.R;

import java.util.ArrayList;

import multipleimagesdownload.ImageLoader;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<FriendsChatData> arrMessages;
	/**
	 * Static, so each new adapter replaces the inflater that all instances share.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	public ChatAdapter(Activity activ, ArrayList<FriendsChatData> aMessages) {
		activity = activ;
		arrMessages = aMessages;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// image Loader
		imageLoader = new ImageLoader(activity);

	}

	public int getCount() {
		return arrMessages.size();
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the message object.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, because vi is overwritten by a new inflation in both
		// branches.
		View vi = convertView;

		FriendsChatData chatData = arrMessages.get(position);
		// A fresh layout is inflated for every row, chosen by sender, and its texts are set.
		{

			if (chatData.getHoobeeid().equalsIgnoreCase(
					chatData.getFromhoobeeid())) {
				vi = inflater.inflate(R.layout.row_chat_fr, null);

				TextView lblMessageBy = (TextView) vi
						.findViewById(R.id.txtMessageBy);

				TextView lblUserStatus = (TextView) vi
						.findViewById(R.id.ivUser);

				lblMessageBy.setText(chatData.getTimestamp());
				lblUserStatus.setText(chatData.getThetext());

				// Texts longer than 30 characters get a bar behind the timestamp: a 31-character
				// message gets it, a 30-character one does not.
				if (chatData.getThetext().length() > 30) {

					lblMessageBy.setBackgroundResource(R.drawable.green_bar_);
					System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");

				}

			} else {
				vi = inflater.inflate(R.layout.row_chat_mine_, null);
				TextView lblMessageBy = (TextView) vi
						.findViewById(R.id.txtMessageBy);

				TextView lblUserStatus = (TextView) vi
						.findViewById(R.id.ivUser);

				lblMessageBy.setText(chatData.getTimestamp());
				lblUserStatus.setText(chatData.getThetext());

				if (chatData.getThetext().length() > 30) {

					lblMessageBy.setBackgroundResource(R.drawable.gray_bar_);
					System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");

				}

			}

		}

		return vi;
	}
}
