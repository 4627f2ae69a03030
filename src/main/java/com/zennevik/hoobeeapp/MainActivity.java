/*
 * Shows the main_screen layout without a title bar, with one handler per button. Each handler
 * takes the clicked View, as android:onClick requires, and only starts one activity, so this
 * screen stays beneath it on the back stack.
 */
package com.zennevik.hoobeeapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.brivevio.hoobee.R;

/**
 * Home screen: one button per root screen, each naming its handler with android:onClick.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_screen);
	}

	public void openProfile(View view) {
		startActivity(new Intent(this, ProfileActivity.class));
	}

	public void openSearch(View view) {
		startActivity(new Intent(this, SearchActivity.class));
	}

	public void openIdentify(View view) {
		startActivity(new Intent(this, IdentifyActivity.class));
	}

	// The lists read "Message": 1 for matches, 2 for favourites.
	public void openMatches(View view) {
		startActivity(new Intent(this, HoobeeMatchesListActivity.class).putExtra("Message", "1"));
	}

	public void openFavorites(View view) {
		startActivity(new Intent(this, NewFavoritesHoobeeMatchesListActivity.class).putExtra("Message", "2"));
	}

	/**
	 * The invite button opens MessageScreenActivity with no extras.
	 */
	public void openInvite(View view) {
		startActivity(new Intent(this, MessageScreenActivity.class));
	}

	public void openInfo(View view) {
		startActivity(new Intent(this, InfoActivity.class));
	}
}
