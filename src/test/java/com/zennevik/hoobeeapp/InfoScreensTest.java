/*
 * Opens the terms, about and icon-legend screens from their links and checks each one by its title
 * text. The icon screen is reached through a real search, so a second user is created near the
 * registered device first.
 */
package com.zennevik.hoobeeapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivevio.hoobee.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InfoScreensTest extends HoobeeTestCase {

	/** The title: the first text of the screen's layout. */
	static String title(Activity screen) {
		ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
		// Walks from the content frame to the layout root, then to its first child, then to that
		// child's first view, which must be a TextView. A layout whose title sits elsewhere throws
		// ClassCastException here.
		return ((TextView) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0)).getText().toString();
	}

	@Test
	public void infoEulaAndIconScreensShowTheirLayouts() {
		ProfileActivity profile = ProfileActivityTest.register();
		profile.findViewById(R.id.textEUA).performClick();
		assertEquals("Terms of use", title(follow(profile)));

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btnHomeInfo).performClick();
		assertEquals("About Hoobee", title(follow(home)));

		// the info icon on a search hit
		call("hoobee_create_hoobeeid.php?device=a&lat=52.37&lng=4.89");
		home.findViewById(R.id.btnHomeSearch).performClick();
		Activity search = follow(home);
		search.findViewById(R.id.buttonSearch).performClick();
		// The search runs in the background, and the hit's card screen starts only when the search
		// ends.
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		Activity card = follow(search);
		card.findViewById(R.id.ivinfo).performClick();
		assertEquals("What the icons mean", title(follow(card)));
	}
}
