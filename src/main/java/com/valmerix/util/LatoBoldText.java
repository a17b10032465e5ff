/*
 * A TextView in the app's bold text style. The Lato font is not bundled, so it uses the system
 * font in bold.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LatoBoldText extends TextView {
    public LatoBoldText(Context context) {
        this(context, null);
    }

    public LatoBoldText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
