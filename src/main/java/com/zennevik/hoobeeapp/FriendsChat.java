/*
 * Sets up a chat screen for one friend and builds the parameter bundles for sending a message and
 * for requesting history. onCreate must run first: it sets strFriendId from the FRIEND_ID extra,
 * mUserId from default preferences and edCurrentMessage from the layout, and getBundle and
 * getHistoryBundle read all three. The class also implements the action bar navigation listener.
 */
package com.zennevik.hoobeeapp;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivevio.hoobee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FriendsChat extends Activity implements
ActionBar.OnNavigationListener, View.OnClickListener{
	private Intent intent;

	private ListView listView;
	private EditText edCurrentMessage;
	private FriendsChatAdapter friendsList;
	private static final String TAG = "MainActivity";
	private static final int PROFILE_PIC_SIZE = 400;
	private String mUserId;
	private String strFriendId;
	ArrayList<ChatHistory> listChatHistories;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_chat);
		// getActionBar returns null when the window has no action bar, so the next line relies on
		// the theme providing one.
		ActionBar ab = getActionBar(); 
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#17E3FC"));
        ab.setBackgroundDrawable(colorDrawable);
		strFriendId = getIntent().getStringExtra("FRIEND_ID");
		// A missing FRIEND_ID extra falls back to 14.
		if (strFriendId == null) {
			strFriendId ="14";
		}
		listView = (ListView) findViewById(R.id.llChatList);
		edCurrentMessage = (EditText)findViewById(R.id.edCurrentMessage);
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// An empty string is used when no UserId is stored.
		mUserId =  sharedPreferences.getString("UserId", "");
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
	public void onChatSend(View v){
		
	}
	
	protected Bundle getBundle(){
    	// hh is the 12-hour clock with no AM/PM marker, so 15:05:09 and 03:05:09 both format as
    	// 03:05:09; the device's default time zone is used.
    	SimpleDateFormat dateFormat = new SimpleDateFormat(
   			 "MM/dd/yyyy hh:mm:ss");
        Bundle bundle = new Bundle();
        bundle.putString("useridfrom", mUserId);
        System.out.println("@friends Chat" + mUserId);
        bundle.putString("useridto", strFriendId);
        // Takes the message text as typed at the moment of the call.
        bundle.putString("cmessage", edCurrentMessage.getText().toString());
        bundle.putString("nsndid", "2");
        bundle.putString("dtmsgon", dateFormat.format(Calendar.getInstance().getTime()));
  
        System.out.println("Bundle :"+bundle);
        return bundle;
    }
	
	protected Bundle getHistoryBundle(){
        Bundle bundle = new Bundle();
        bundle.putString("userid", mUserId);
        bundle.putString("frndid", strFriendId);
        bundle.putString("num", "1");
        System.out.println("Bundle getHistoryBundle:"+bundle);
        return bundle;
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false leaves every item selection to the default handling.
		return false;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Returning false reports each navigation selection as not handled.
		return false;
	}

	

}
