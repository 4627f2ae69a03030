/*
 * Shows a blank screen whose content view is a RelativeLayout built in code instead of from a
 * layout resource.
 */
package com.zennevik.hoobeeapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CopyOfTestingActivity extends Activity {
	TextView tv;
	String msg;
	private RelativeLayout relativeLayout;
	RelativeLayout.LayoutParams relativeLayoutParams;
	ImageView ima;
	private static final String IMAGEVIEW_TAG = "Android Logo";
	Button button;

	TranslateAnimation    moveLefttoRight;
	 

	private RelativeLayout.LayoutParams layoutParams;

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		relativeLayout = new RelativeLayout(this);
		// MATCH_PARENT on both axes makes the layout fill the window. Nothing is added to it, so
		// the screen stays blank.
		relativeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		setContentView(relativeLayout, relativeLayoutParams);
	}

}
