/*
 * Buttons built from a layout draw their text in a font loaded from the app's assets, except in
 * the layout editor preview.
 */
package com.evretra.android.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class TypefacedButton extends Button	
  {
	public TypefacedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		 // The editor preview cannot load the asset font, so the font is loaded only when the view
		 // runs on a device.
		 if (!this.isInEditMode()) {
			 Typeface tf = Typeface.createFromAsset(context.getAssets(), "BebasNeue-webfont.ttf");

		        setTypeface(tf);

		    }

	}
}
