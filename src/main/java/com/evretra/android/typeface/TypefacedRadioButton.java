/*
 * Radio buttons built from a layout draw their label in a font loaded from the app's assets,
 * except in the layout editor preview.
 */
package com.evretra.android.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class TypefacedRadioButton extends RadioButton	
  {
	public TypefacedRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		 // Each new radio button loads the font file from the assets again; the preview skips this
		 // because it cannot load the font.
		 if (!this.isInEditMode()) {
			 Typeface tf = Typeface.createFromAsset(context.getAssets(), "BebasNeue-webfont.ttf");

		        setTypeface(tf);

		    }

	}

   
}
