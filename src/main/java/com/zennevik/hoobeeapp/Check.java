/*
 * Shows the current user's ID, the chat partner's ID and the partner's name, all taken from intent
 * extras. Which extras describe the partner depends on whether the message was addressed to the
 * current user.
 */
package com.zennevik.hoobeeapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.brivevio.hoobee.R;

public class Check extends Activity {
	private Intent intent;

	// Activity Elements
	private TextView tvMYID;
	private TextView tvFriendId;
	private TextView tvMy_Name;
	private TextView tv_Friend_Name;

	// Intent Variables
	private String TOHOOBEEID;
	private String mOWN_HOOBEE_ID;

	private String mStr;

	private TextView lbl;

	private String mHoobeeId, mFromname, mToName, mFromHoobeeid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.layout_test_chat);

		lbl = (TextView) findViewById(R.id.textView1);
		tvMYID = (TextView) findViewById(R.id.tvMyHOOBEEid);
		tvFriendId = (TextView) findViewById(R.id.tvFriendHOOBBEE);
		tvMy_Name = (TextView) findViewById(R.id.tvMyHOOBEEName);
		tv_Friend_Name = (TextView) findViewById(R.id.tvFriendHOOBBEEName);

		intent = getIntent();
		mOWN_HOOBEE_ID = intent.getStringExtra("MY_OWN");
		TOHOOBEEID = intent.getStringExtra("TOHOOBEEID");
		
		mHoobeeId = intent.getStringExtra("mHoobeeId");
		mFromname = intent.getStringExtra("mFromname");
		
		mToName = intent.getStringExtra("mToName");
		mFromHoobeeid = intent.getStringExtra("mFromHoobeeid");

		System.out.println("TAG" + mStr);

		// The MY_OWN extra must be present, or this throws NullPointerException. When the current
		// user is the recipient, the partner is the sender, so the from extras are shown.
		// Otherwise the partner is the recipient, given by TOHOOBEEID and mToName.
		if (mOWN_HOOBEE_ID.equalsIgnoreCase(TOHOOBEEID)) {

			tvFriendId.setText("FRIEND::" + mFromHoobeeid);
			tvMYID.setText("MINE::" + mOWN_HOOBEE_ID);

			tv_Friend_Name.setText(mFromname);

		} else {
			tvFriendId.setText("FRIEND::" + TOHOOBEEID);
			tvMYID.setText("MINE::" + mOWN_HOOBEE_ID);
			tv_Friend_Name.setText(mToName);

		}

	}
}
