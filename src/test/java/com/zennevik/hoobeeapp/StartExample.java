package com.zennevik.hoobeeapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start example (run by name: mvn -B test -Dtest=StartExample): the host's part only. The
 * backend stand-in is up (HoobeeTestCase), the device has a GPS fix, and MainActivity is launched as
 * the launcher would; what the screen shows is printed.
 */
public class StartExample extends HoobeeTestCase {

	@Test
	public void start() {
		gpsFix(52.3702, 4.8952);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		System.out.println("== " + home.getClass().getSimpleName());
		print(home.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
