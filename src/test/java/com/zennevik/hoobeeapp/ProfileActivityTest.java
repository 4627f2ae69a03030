/*
 * Checks the profile screen end to end. The first start registers the device when a GPS fix
 * exists, and the save form enforces its rules in a fixed order. Saved data reach the backend and
 * come back when the screen reopens, and the upload link and account delete work. A backend that
 * is down never yields a success toast or changes local state. The helpers here are shared with
 * other screen tests, and they wait on toasts and dialogs because the network work runs on
 * background threads.
 */
package com.zennevik.hoobeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brivevio.hoobee.R;

import java.time.LocalDate;
import java.time.Period;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Backend;

public class ProfileActivityTest extends HoobeeTestCase {

	/** Opens the profile from home. */
	static ProfileActivity openProfile() {
		// Builds a new home activity on each call, so every visit rebuilds the profile screen from
		// saved state.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btnHomeProfile).performClick();
		return (ProfileActivity) follow(home);
	}

	/** Opens the profile on first start and waits until the device is registered. */
	static ProfileActivity register() {
		// The fix must exist before the screen opens. Without it, the screen asks for the GPS
		// settings instead of registering.
		gpsFix(52.3702, 4.8952);
		ProfileActivity profile = openProfile();
		waitFor(() -> "Successfully Registered".equals(ShadowToast.getTextOfLatestToast()));
		// Clears the toast, so a later wait on another toast text cannot be met by this one.
		ShadowToast.reset();
		return profile;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling after the click runs the work the click posted to the main looper before the test
		// checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the date in the birthdate's date picker (month from 0). */
	static void pickBirthdate(Activity a, int year, int month, int day) {
		// Months count from 0, so (1990, 4, 17) is 17 May 1990.
		click(a, R.id.edBirthdate);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Presses the positive button of the latest alert, which the save and delete confirmations
	 * need.
	 */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Fills in and saves a whole profile. */
	static void submitProfile(ProfileActivity profile, String name, String about) {
		// Each step here is one that the save checks, in the order shown by
		// saveNeedsTermsNameGenderAndAnAdultBirthdate. R.id.radio is the terms box.
		type(profile, R.id.edName, name);
		type(profile, R.id.edabout, about);
		pickBirthdate(profile, 1990, 4, 17);
		click(profile, R.id.btnGenderFemale);
		click(profile, R.id.radio);
		click(profile, R.id.btnSave);
		confirm();
	}

	/** Fills in and saves a whole profile, and waits until it is saved. */
	static void saveProfile(ProfileActivity profile, String name, String about) {
		submitProfile(profile, name, about);
		// The toast appears only after the background save has answered.
		waitFor(() -> "Profile was saved".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** Waits until the tasks started so far have ended and shown their results. */
	static void settle() {
		// The first idle lets posted tasks start. AsyncTask's serial executor runs one task at a
		// time in order, so the marker counts down only after the tasks queued before it. The last
		// idle delivers their results on the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		waitFor(() -> done.getCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstStartRegistersTheDevice() {
		ProfileActivity profile = register();
		// The first id the backend hands out after a reset is usr0001.
		assertEquals("usr0001", PreferenceManager.getDefaultSharedPreferences(profile).getString("HoobeeID", null));
		// The last object the backend recorded as saved lists the new id as its channel.
		String save = Backend.saves().get(Backend.saves().size() - 1);
		assertTrue(save, save.contains("\"channels\":[\"usr0001\"]"));
		// another device near the fix finds the new user within 10 km
		String other = call("hoobee_create_hoobeeid.php?device=a&lat=52.36&lng=4.90");
		assertTrue(call("hoobee_getallmatches.php?hoobeeid=" + other + "&distance=0&km=0")
				.contains("<id>1</id>"));
	}

	@Test
	public void noGpsFixAsksForTheSettings() {
		// No gpsFix is given here, so the screen asks for GPS, stores no id, and the server has no
		// person 1.
		ProfileActivity profile = openProfile();
		assertEquals("hoobee needs to use your devices gps to function?", alert());
		assertNull(PreferenceManager.getDefaultSharedPreferences(profile).getString("HoobeeID", null));
		assertEquals("", call("hoobee_person.php?id=1"));
	}

	@Test
	public void profileIsSavedShownAgainAndUpdated() {
		saveProfile(register(), "Anna Smith", "likes tea");
		String person = call("hoobee_person.php?id=1");
		// The age is computed from today, so the check holds on any run date.
		int age = Period.between(LocalDate.of(1990, 5, 17), LocalDate.now()).getYears();
		// Female is sent as gender 2, and the about text is form-encoded.
		assertTrue(person, person.contains("<name>Anna Smith</name><age>" + age + "</age><gender>2</gender><aboutme>likes+tea</aboutme>"));

		ProfileActivity again = openProfile();
		assertEquals("Anna Smith", text(again, R.id.edName));
		// The picker's month 4 is shown as 5.
		assertEquals("5/17/1990", text(again, R.id.edBirthdate));
		assertTrue(((CheckBox) again.findViewById(R.id.radio)).isChecked());
		// Changing only the about text and saving again updates the same person.
		type(again, R.id.edabout, "coffee & cake");
		click(again, R.id.btnSave);
		confirm();
		waitFor(() -> "Profile was saved".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(call("hoobee_person.php?id=1").contains("<aboutme>coffee+%26+cake</aboutme>"));
		assertEquals("coffee & cake", text(openProfile(), R.id.edabout));
	}

	@Test
	public void saveNeedsTermsNameGenderAndAnAdultBirthdate() {
		ProfileActivity profile = register();
		click(profile, R.id.btnSave);
		// Terms come first: without them the save shows local143 and checks nothing else.
		assertEquals(profile.getString(R.string.local143), alert());
		click(profile, R.id.radio);
		click(profile, R.id.btnSave);
		assertEquals("User Name required", ((EditText) profile.findViewById(R.id.edName)).getError().toString());
		type(profile, R.id.edName, "Anna");
		click(profile, R.id.btnSave);
		assertEquals("Please Select Gender", ShadowToast.getTextOfLatestToast());
		click(profile, R.id.btnGenderMale);
		click(profile, R.id.btnSave);
		assertEquals("Birthdate required", ((EditText) profile.findViewById(R.id.edBirthdate)).getError().toString());
		// A birthdate of 1 January seventeen years ago makes the user 17 on any day of the year.
		// The screen shows local150 and resets the field to a single space.
		pickBirthdate(profile, LocalDate.now().getYear() - 17, 0, 1);
		assertEquals(profile.getString(R.string.local150), alert());
		assertEquals(" ", text(profile, R.id.edBirthdate));
		// Nothing was saved, so the person keeps the empty name it had at registration.
		assertTrue(call("hoobee_person.php?id=1").contains("<name></name>"));
	}

	@Test
	public void uploadPhotoLinkNeedsTheTermsAgreed() {
		ProfileActivity profile = register();
		click(profile, R.id.textUpload);
		// Before the terms are agreed, the link only shows this alert. Gender is not needed to
		// open the upload screen.
		assertEquals("you must enter replies to the first three...", alert());
		click(profile, R.id.radio);
		type(profile, R.id.edName, "Anna");
		pickBirthdate(profile, 1990, 4, 17);
		click(profile, R.id.textUpload);
		assertEquals(UploadActivityGallery.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deleteAccountClearsServerAndDevice() {
		ProfileActivity profile = register();
		saveProfile(profile, "Anna", "hi");
		click(profile, R.id.btndelete);
		confirm();
		// The delete runs in the background, and home is started when it ends.
		waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class, follow(profile).getClass());
		assertEquals("", call("hoobee_person.php?id=1"));
		// The stored id is removed, not just emptied.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(profile).contains("HoobeeID"));
		// the next start is a first start again, with an empty profile
		ProfileActivity next = register();
		assertEquals("", text(next, R.id.edName));
		// Ids keep counting after the delete, so the new registration gets usr0002.
		assertEquals("usr0002", PreferenceManager.getDefaultSharedPreferences(next).getString("HoobeeID", null));
	}

	@Test
	public void failedNetworkIsNotShownAsSuccess() {
		Backend.down(true);
		gpsFix(52.3702, 4.8952);
		openProfile();
		// With the backend down, registration fails with this toast and stores no id.
		waitFor(() -> "HoobeeId not Generated".equals(ShadowToast.getTextOfLatestToast()));
		Backend.down(false);
		// Once the backend is back up, registration succeeds, and the failed try used up no id:
		// the id kept at the end is usr0001.
		ProfileActivity profile = register();
		Backend.down(true);
		submitProfile(profile, "Anna", "hi");
		// Settles instead of waiting for a toast, since no toast should come. The reopened screen
		// still shows an empty name.
		settle();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("", text(openProfile(), R.id.edName));

		Backend.down(false);
		saveProfile(openProfile(), "Anna", "hi");
		ProfileActivity again = openProfile();
		Backend.down(true);
		type(again, R.id.edabout, "likes tea");
		click(again, R.id.btnSave);
		confirm();
		settle();
		assertNull(ShadowToast.getTextOfLatestToast());
		// The failed update keeps the earlier about text, "hi".
		assertEquals("hi", text(openProfile(), R.id.edabout));
		click(again, R.id.btndelete);
		confirm();
		settle();
		// A failed delete starts no screen and keeps the id on the device.
		assertNull(shadowOf(again).getNextStartedActivity());
		assertEquals("usr0001", PreferenceManager.getDefaultSharedPreferences(again).getString("HoobeeID", null));
	}
}
