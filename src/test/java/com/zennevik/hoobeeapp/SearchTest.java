package com.zennevik.hoobeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivevio.hoobee.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.time.LocalDate;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.Backend;

public class SearchTest extends HoobeeTestCase {

	static final double LAT = 52.3702, LNG = 4.8952, KM = 1 / 111.195; // degrees of latitude per km

	@Test
	public void searchShowsTheNearestHitAndRemembersTheCriteria() throws Exception {
		MainActivity home = signUp("Max");
		user("Anna", 30, "2", 5, 1);
		user("Bea", 22, "2", 3, 0);
		user("Carl", 40, "1", 2, 0);
		user("Dora", 28, "2", 30, 0);
		user("Eva", 29, "2", 4, 0);
		gpsFix(LAT - 2 * KM, LNG); // the device has moved 2 km south since it registered
		SearchResultActivity card = search(open(home), "An na", R.id.btnGenderFemale, R.id.btnAge2, R.id.btnDistance0);
		assertEquals("Anna, 30", text(card, R.id.textUserId));
		assertEquals("7 km away", text(card, R.id.txtDistance));
		assertEquals("Hi from Anna", text(card, R.id.txtRef));
		ImageView photo = (ImageView) card.findViewById(R.id.ivProfile);
		waitFor(() -> photo.getDrawable() != null);
		card.onBackPressed();
		Activity again = open(home); // opened again, the search screen shows the last criteria
		int white = again.getResources().getColor(R.color.white_color);
		for (int b : new int[] { R.id.btnGenderFemale, R.id.btnAge2, R.id.btnDistance0, R.id.btnkm }) {
			assertEquals(white, ((TextView) again.findViewById(b)).getCurrentTextColor());
		}
		Activity next = search(again, "anna", R.id.btnmiles);
		assertEquals("Anna, 30", text(next, R.id.textUserId));
		assertEquals("4 miles away", text(next, R.id.txtDistance));
	}

	@Test
	public void cardsAcceptRejectAndQuestionUntilTheLast() throws Exception {
		MainActivity home = signUp("Max");
		String anna = user("Anna", 30, "2", 2, 0), bea = user("Bea", 25, "2", 4, 0);
		user("Mary Ann", 33, "2", 6, 0); // a name with a space: rejecting her must reach the server too
		user("Dora", 41, "2", 8, 0);
		assertEquals("added", call("hoobee_add_message.php?fromhoobeeid=" + bea + "&tohoobeeid=usr0001&type=w"));
		SearchResultActivity card = search(open(home), "");
		assertEquals("Anna, 30", text(card, R.id.textUserId));
		tap(card.findViewById(R.id.rlAccept));
		waitFor(() -> text(card, R.id.textUserId).equals("Bea, 25"));
		assertEquals("4 km away", text(card, R.id.txtDistance));
		// one tap accepted Anna alone: Bea has no wink from Max yet
		assertEquals("added", call("hoobee_add_message.php?fromhoobeeid=" + bea + "&tohoobeeid=usr0001&type=w"));
		// Anna accepts back on her device: the server has Max's wink
		assertEquals("matched", call("hoobee_add_message.php?fromhoobeeid=" + anna + "&tohoobeeid=usr0001&type=w"));
		tap(card.findViewById(R.id.rlAccept));
		shown(card.getString(R.string.local149));
		String push = Backend.pushes().get(0);
		assertTrue(push, push.contains("\"channels\":[\"" + bea + "\"]") && push.contains("\"name\":\"Max\"")
				&& push.contains("\"friendID\":\"usr0001\""));
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> text(card, R.id.textUserId).equals("Mary Ann, 33"));
		ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo()); // the reject sound
		Backend.down(true); // a reject the server never got is not marked done
		tap(card.findViewById(R.id.rlCancel));
		assertEquals(null, card.findViewById(R.id.rlCancel).getBackground());
		Backend.down(false);
		tap(card.findViewById(R.id.rlCancel));
		waitFor(() -> text(card, R.id.textUserId).equals("Dora, 41"));
		tap(card.findViewById(R.id.rlPending));
		shown(card.getString(R.string.local238));
		answer(DialogInterface.BUTTON_POSITIVE);
		Activity search = follow(card);
		search.findViewById(R.id.buttonSearch).performClick(); // nobody once shown comes back
		shown(card.getString(R.string.local238));
	}

	@Test
	public void cardPhotosInfoAndFlag() throws Exception {
		MainActivity home = signUp("Max");
		user("Anna", 30, "2", 2, 2);
		user("Bea", 25, "2", 4, 3);
		SearchResultActivity card = search(open(home), "");
		ImageView photo = (ImageView) card.findViewById(R.id.ivProfile);
		waitFor(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 10);
		assertEquals(View.VISIBLE, card.findViewById(R.id.btnPic2).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.btnPic3).getVisibility());
		card.findViewById(R.id.btnPic2).performClick();
		waitFor(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 20);
		card.findViewById(R.id.ivinfo).performClick();
		assertEquals(IconDescriptionActivity.class, follow(card).getClass());
		card.findViewById(R.id.btnFlag).performClick();
		shown(card.getString(R.string.local282));
		answer(DialogInterface.BUTTON_NEGATIVE); // "yes"
		shown(card.getString(R.string.local284));
		// Anna's record (id 2) now counts one report
		assertTrue(call("hoobee_person.php?id=2&yourhoobeeid=usr0001").contains("<blocks>1</blocks>"));
		tap(card.findViewById(R.id.rlAccept));
		waitFor(() -> text(card, R.id.textUserId).equals("Bea, 25"));
		assertEquals(View.VISIBLE, card.findViewById(R.id.btnPic3).getVisibility());
		card.findViewById(R.id.btnPic3).performClick();
		waitFor(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 30);
	}

	@Test
	public void searchWithoutNetworkOrHits() throws Exception {
		MainActivity home = signUp("Max");
		user("Anna", 30, "2", 2, 0);
		Activity search = open(home);
		Backend.down(true); // a failed search says so, not that nobody was found
		search.findViewById(R.id.buttonSearch).performClick();
		waitFor(() -> "Connection was refused by Server".equals(ShadowToast.getTextOfLatestToast()));
		Backend.down(false);
		search(search, "").onBackPressed(); // back on the same search screen
		Backend.down(true); // a later search (with saved criteria) that fails shows no "no hits" either
		search.findViewById(R.id.buttonSearch).performClick();
		nothingShownAfterTheProgress();
		Backend.down(false);
		search.findViewById(R.id.btnAge3).performClick();
		ConnectivityManager cm = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		search.findViewById(R.id.buttonSearch).performClick();
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		search.findViewById(R.id.buttonSearch).performClick();
		shown(search.getString(R.string.local238));
		assertEquals(null, shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void aCardFartherThanAskedIsQuestionedOnItsOwn() throws Exception {
		MainActivity home = signUp("Max");
		user("Anna", 30, "2", 2, 0);
		String others = "hoobee_getallmatches.php?sex=null&show=0&km=0&search=&lat=" + LAT + "&lng=" + LNG
				+ "&favorites=0&hoobeeid=usr0001&distance=2";
		assertTrue(call(others).contains("<id>2</id>"));
		Activity search = open(home);
		search.findViewById(R.id.buttonSearch).performClick();
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		// the card gets the real distance of the search's last hit: here one much farther than the 2 km shown
		Intent far = shadowOf(search).getNextStartedActivity().putExtra("realdist", "9.5");
		Robolectric.buildActivity(SearchResultActivity.class, far).setup();
		waitFor(() -> call(others).isEmpty()); // questioned: Anna is not found again
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Registers this device and saves its profile, through the Profile screen. */
	static MainActivity signUp(String name) {
		gpsFix(LAT, LNG);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btnHomeProfile).performClick();
		Activity profile = follow(home);
		waitFor(() -> PreferenceManager.getDefaultSharedPreferences(profile).getString("HoobeeID", null) != null);
		((EditText) profile.findViewById(R.id.edName)).setText(name);
		((EditText) profile.findViewById(R.id.edBirthdate)).setText("3/14/1990");
		profile.findViewById(R.id.btnGenderMale).performClick();
		profile.findViewById(R.id.radio).performClick();
		profile.findViewById(R.id.btnSave).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "Profile was saved".equals(ShadowToast.getTextOfLatestToast()));
		return home;
	}

	/** Another user, registered by another device km north of here, with a profile and photos of 10, 20, 30 px. */
	static String user(String name, int age, String gender, double km, int photos) throws Exception {
		String id = call("hoobee_create_hoobeeid.php?device=a&lat=" + (LAT + km * KM) + "&lng=" + LNG);
		call("hoobee_update.php?hoobeeid=" + id + "&name=" + URLEncoder.encode(name, "UTF-8") + "&aboutme=Hi+from+"
				+ URLEncoder.encode(name, "UTF-8") + "&birthdate=1/1/" + (LocalDate.now().getYear() - age) + "&gender="
				+ gender);
		for (int i = 1; i <= photos; i++) {
			ByteArrayOutputStream jpg = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(10 * i, 10 * i, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
			upload(id + (i > 1 ? "-" + i : ""), jpg.toByteArray());
		}
		return id;
	}

	/** Opens the search screen from home. */
	static Activity open(MainActivity home) {
		home.findViewById(R.id.btnHomeSearch).performClick();
		return follow(home);
	}

	/** Clicks the given buttons on the search screen, types the text and searches; returns the first card. */
	static SearchResultActivity search(Activity search, String text, int... buttons) {
		for (int b : buttons) {
			search.findViewById(b).performClick();
		}
		((EditText) search.findViewById(R.id.lblSearch)).setText(text);
		search.findViewById(R.id.buttonSearch).performClick();
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		return (SearchResultActivity) follow(search);
	}

	/** Waits for a dialog showing the message. */
	static void shown(String message) {
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && message.equals(shadowOf(d).getMessage().toString());
		});
	}

	/** Clicks a button of the dialog on top. */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger's tap on the view, held a moment; then the card's animation runs to its end. */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		hold();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
		hold();
	}

	/** A second on the screen's clock, and half a second for the requests it started. */
	static void hold() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end);
	}
}
