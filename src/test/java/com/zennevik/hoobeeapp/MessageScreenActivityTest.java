/*
 * Checks the invite screen. A filled-in number and text go out as one SMS through SmsManager, a
 * toast confirms it, and home opens while the screen finishes. An empty field stops the send and
 * puts an error on that field.
 */
package com.zennevik.hoobeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.brivevio.hoobee.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

public class MessageScreenActivityTest extends HoobeeTestCase {

	/**
	 * Each call builds a new home activity, so every test starts from a fresh invite screen.
	 */
	static Activity openInvite() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btnHomeInvite).performClick();
		return follow(home);
	}

	@Test
	public void inviteIsSentBySmsThenHome() {
		Activity invite = openInvite();
		ProfileActivityTest.type(invite, R.id.editTextPhoneNo, "+15551234567");
		ProfileActivityTest.type(invite, R.id.editTextSMS, "Join me on Hoobee!");
		invite.findViewById(R.id.buttonSend).performClick();
		// Robolectric records the send instead of sending it, and this reads back the last
		// recorded one.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("+15551234567", sms.getDestinationAddress());
		assertEquals("Join me on Hoobee!", sms.getText());
		assertEquals("SMS Sent!", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class, follow(invite).getClass());
		assertTrue(invite.isFinishing());
	}

	@Test
	public void numberAndTextAreRequired() {
		Activity invite = openInvite();
		EditText number = (EditText) invite.findViewById(R.id.editTextPhoneNo);
		EditText text = (EditText) invite.findViewById(R.id.editTextSMS);
		// With only the text filled in, the number is flagged. Then, with only the number filled
		// in, the text is flagged.
		text.setText("Join me");
		invite.findViewById(R.id.buttonSend).performClick();
		assertEquals("Phone Number required", number.getError().toString());
		number.setText("+15551234567");
		text.setText("");
		invite.findViewById(R.id.buttonSend).performClick();
		assertEquals("Message required", text.getError().toString());
		// Neither click may send an SMS or start a screen.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertNull(shadowOf(invite).getNextStartedActivity());
	}
}
