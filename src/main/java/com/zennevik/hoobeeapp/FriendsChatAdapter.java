/*
 * Feeds a list of ChatHistory entries to a list view as chat rows, picking one of two row layouts
 * by comparing each message's sender id with the user id in AppUtils.userInfo. getItemViewType and
 * getView use the same test, so a recycled row arrives with the right layout and only its text is
 * refilled.
 */
package com.zennevik.hoobeeapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.example.utils.AppUtils;
import com.brivevio.hoobee.R;

import java.util.ArrayList;

public class FriendsChatAdapter extends BaseAdapter {

	private ArrayList<ChatHistory> listChatHistories;
	private Activity activity;

	public FriendsChatAdapter(Activity activity,
			ArrayList<ChatHistory> listChatHistories) {
		this.activity = activity;
		this.listChatHistories = listChatHistories;
	}

	@Override
	public int getCount() {

		return listChatHistories.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, not the ChatHistory, so callers get an Integer rather than
		// the message.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	// Two row layouts, so a recycled row is only handed back to a row of the same sender side
	@Override
	public int getViewTypeCount() {

		return 2;
	}

	@Override
	public int getItemViewType(int position) {

		// Type 0 is a message from the current user and type 1 is any other; this must match the
		// layout branch in getView.
		return listChatHistories.get(position).getUserIdFrom() == AppUtils.userInfo.getUserId() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		ChatHistory chatHistory = listChatHistories.get(position);

		// Messages sent by the current user use their own row layout
		if (chatHistory.getUserIdFrom() == AppUtils.userInfo.getUserId()) {
			if (vi == null) {
				vi = View.inflate(activity, R.layout.row_chat_mine, null);
			}
		} else {
			if (vi == null) {
				vi = View.inflate(activity, R.layout.row_chat, null);
			}
		}

		// Both layouts must hold an EditText ivUser and a TextView txtMessageBy; the row shows the
		// message text and its send date.
		EditText ivUser = (EditText) vi.findViewById(R.id.ivUser);

		TextView txtMessageBy = (TextView) vi.findViewById(R.id.txtMessageBy);
		ivUser.setText(chatHistory.getMessage());
		txtMessageBy.setText(chatHistory.getDateSendOn());
		
		return vi;
	}

}
