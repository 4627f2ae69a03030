package com.zennevik.hoobeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.parse.ParseReset;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.Backend;

/**
 * Runs the app under Robolectric against the backend stand-in: the host's part only.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HoobeeTestCase {

	/**
	 * Backend.start runs once per test class. The per-test state is cleared by resetBackend.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		Backend.start();
	}

	@Before
	public void resetBackend() {
		// This runs before every test, so ids restart each time. Tests rely on the first
		// registered user being usr0001, with person id 1.
		Backend.reset();
	}

	@After
	public void releaseStatics() {
		// App statics carry over from one test to the next unless they are cleared here.
		ParseReset.reset();
		FriendsChatActivity.instance = null;
	}

	/** Runs the main looper until the condition holds; background tasks go on in their threads. */
	static void waitFor(BooleanSupplier condition) {
		// A condition that never holds fails with "timed out" after 15 s instead of hanging the
		// run.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The main looper is paused, so posted UI work (task results, toasts, dialogs) runs
			// only when idled here.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// This gives background threads time to progress between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the dialog on show (a progress) closes, and checks that no other dialog followed it. */
	static void nothingShownAfterTheProgress() {
		// Taken before waiting, because afterwards getLatestAlertDialog returns whatever dialog
		// came next.
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> !progress.isShowing());
		// The same instance as before means no new dialog was shown after the progress.
		assertEquals(progress, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** A call to the stand-in's http://hoobee.example/<path>, as another device would make it. */
	static String call(String path) {
		try (InputStream in = new URL("http://hoobee.example/" + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Uploads a photo as another device would: name is <hoobeeid>, <hoobeeid>-2 or <hoobeeid>-3. */
	static void upload(String name, byte[] image) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://hoobee.example/hoobee_upload.php").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
		try (OutputStream out = c.getOutputStream()) {
			// The multipart body is built by hand. Its boundary must match the "b0" in the
			// Content-Type, parts are separated by CRLF, and the body ends with "--b0--".
			out.write(("--b0\r\nContent-Disposition: form-data; name=\"hoobeeid\"\r\n\r\n" + name
					+ "\r\n--b0\r\nContent-Disposition: form-data; name=\"image\"; filename=\"p.jpg\"\r\n\r\n")
					.getBytes("ISO-8859-1"));
			out.write(image);
			out.write("\r\n--b0--\r\n".getBytes("ISO-8859-1"));
		}
		// The backend answers "ok" on success; any other body fails the test.
		assertEquals("ok", new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	/** The device's GPS fix, as the platform would give it. */
	static void gpsFix(double latitude, double longitude) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		// Both the enabled provider and the last known location are set. Without gpsFix the
		// profile shows the "needs gps" dialog instead of registering.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Starts the activity the given one asked for, as Android would. */
	static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails with a message here rather than a NullPointerException on next.getComponent().
		assertTrue("no activity started", next != null);
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
