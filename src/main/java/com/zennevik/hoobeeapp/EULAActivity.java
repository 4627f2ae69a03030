/*
 * Shows the eula_screen layout without a title bar. It reads no input and starts nothing.
 */
package com.zennevik.hoobeeapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.brivevio.hoobee.R;

public class EULAActivity extends Activity {

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eula_screen);

	}

}
