/*
 * A TextView in the app's black (heaviest) text style. The Lato font is not bundled, so it uses the system
 * font in bold.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LatoBlackText extends TextView {
    public LatoBlackText(Context context) {
        this(context, null);
    }

    public LatoBlackText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
