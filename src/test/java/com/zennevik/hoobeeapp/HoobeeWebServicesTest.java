/*
 * Calls the web-service helpers directly with the application context and checks both what they
 * return and what the backend then serves over HTTP. The school list, a login with a right and a
 * wrong password, and a profile update run in one test, so they share one backend state.
 */
package com.zennevik.hoobeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.zennevik.hoobeeapp.Hoobeedata.SchoolInfo;
import com.zennevik.hoobeeapp.net.webservices.HoobeeWebServices;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** HoobeeWebServices has no screen: its methods are called as the program's code calls them. */
public class HoobeeWebServicesTest extends HoobeeTestCase {

	/**
	 * Pairs the arguments as key, value, key, value: bundle("sid", "2") holds sid=2. An odd count
	 * fails on keyValues[i + 1].
	 */
	static Bundle bundle(String... keyValues) {
		Bundle b = new Bundle();
		for (int i = 0; i < keyValues.length; i += 2) {
			b.putString(keyValues[i], keyValues[i + 1]);
		}
		return b;
	}

	@Test
	public void schoolListLoginAndProfileUpdate() {
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<SchoolInfo> schools = HoobeeWebServices.getListOfSchool(context, null);
		assertEquals("[Select School, Lincoln High School, Washington Middle School, Roosevelt Academy]", schools.toString());
		assertEquals("2", schools.get(2).strSchoolId);

		// An accepted login returns the empty string, and a rejected one returns null.
		assertEquals("", HoobeeWebServices.loginCheck(context, bundle("sid", "2", "un", "ben", "pwd", "ben123")));
		assertNull(HoobeeWebServices.loginCheck(context, bundle("sid", "2", "un", "ben", "pwd", "wrong")));

		// The reply body is the new user's id, and the lines below fetch that same user as id=1.
		String id = call("hoobee_create_hoobeeid.php?device=a&lat=1&lng=2");
		assertEquals("", HoobeeWebServices.updateProfile(context, bundle("hoobeeid", id, "name", "Anna Smith",
				"aboutme", "tea & cake", "birthdate", "5/17/1990", "gender", "2")));
		String person = call("hoobee_person.php?id=1");
		// The about text comes back form-encoded, with the spaces as + and the ampersand as %26.
		assertTrue(person, person.contains("<name>Anna Smith</name>") && person.contains("<aboutme>tea+%26+cake</aboutme>"));
	}
}
