/*
 * Shows a title-less screen inflated from layout_icon_discription, with no behaviour beyond that
 * layout.
 */
package com.zennevik.hoobeeapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.brivevio.hoobee.R;

public class IconDescriptionActivity extends Activity {

	private Intent intent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_icon_discription);
	} 
}
