/*
 * Shows a title-less screen filled only from the generalinfo_screen layout, with no input
 * handling, listeners or state beyond creating the view.
 */
package com.zennevik.hoobeeapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.brivevio.hoobee.R;

public class InfoActivity extends Activity{
	private Intent intent;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	
	setContentView(R.layout.generalinfo_screen);
	
	
	
}
}
