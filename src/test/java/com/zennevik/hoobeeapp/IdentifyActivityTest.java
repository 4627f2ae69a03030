/*
 * Drives the identify screen from home and checks that the where and wearing fields reach the
 * backend. It also checks which dialog answers a success, an account deleted on the server, and a
 * backend that cannot be reached.
 */
package com.zennevik.hoobeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;

import com.brivevio.hoobee.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.Backend;

public class IdentifyActivityTest extends HoobeeTestCase {

	/** Says from home where the registered user is and what they wear; returns the dialog's message. */
	static String identify(String where, String wearing) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btnHomeIdentify).performClick();
		Activity identify = follow(home);
		ProfileActivityTest.type(identify, R.id.lblCurrentLoc, where);
		ProfileActivityTest.type(identify, R.id.lblWearing, wearing);
		identify.findViewById(R.id.buttonSave).performClick();
		// The save first shows a progress dialog, and the loop runs until a later dialog has taken
		// its place.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ProfileActivityTest.alert();
	}

	@Test
	public void whereAndWearingReachTheServer() {
		Activity profile = ProfileActivityTest.register();
		assertEquals(profile.getString(R.string.local203), identify("Cafe Central", "blue shirt"));
		String person = call("hoobee_person.php?id=1");
		// The server stores both values with their spaces removed, so "Cafe Central" becomes
		// CafeCentral.
		assertTrue(person, person.contains("<whereRU>CafeCentral</whereRU><wearing>blueshirt</wearing>"));
	}

	@Test
	public void serverSayingBadOrNoAnswerGivesTheBadDialog() {
		Activity profile = ProfileActivityTest.register();
		// the account is gone on the server (deleted from another device)
		call("hoobee_delete.php?hoobeeid=usr0001");
		assertEquals(profile.getString(R.string.local204), identify("Cafe", "red"));
		// The same save with the backend unreachable must give the same message.
		Backend.down(true);
		assertEquals(profile.getString(R.string.local204), identify("Cafe", "red"));
	}
}
