/*
 * Clicks each home button in turn and checks the class of the screen it starts.
 */
package com.zennevik.hoobeeapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brivevio.hoobee.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends HoobeeTestCase {

	@Test
	public void homeOpensEachRootScreen() {
		// buttons[i] must start screens[i], so both arrays keep the same order and length.
		int[] buttons = { R.id.btnHomeProfile, R.id.btnHomeSearch, R.id.btnHomeIdentify, R.id.btnHomeMatches,
				R.id.btnHomeFavorites, R.id.btnHomeInvite, R.id.btnHomeInfo };
		Class<?>[] screens = { ProfileActivity.class, SearchActivity.class, IdentifyActivity.class,
				HoobeeMatchesListActivity.class, NewFavoritesHoobeeMatchesListActivity.class,
				MessageScreenActivity.class, InfoActivity.class };
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			// follow() takes the started intent off the queue, so each pass sees only the screen
			// from its own click.
			Activity screen = follow(home);
			assertEquals(screens[i], screen.getClass());
		}
	}
}
