/*
 * Text views built from a layout draw their text in an emoji font loaded from the app's assets,
 * except in the layout editor preview.
 */
package com.evretra.android.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefacedTextView extends TextView	{
  public TypefacedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
     // The preview in the layout editor skips loading the font; on a device the font replaces the
     // one the layout set.
     if (!this.isInEditMode()) {
    Typeface tf = Typeface.createFromAsset(context.getAssets(), "AndroidEmoji.ttf");
    setTypeface(tf);
     }
  }
}
