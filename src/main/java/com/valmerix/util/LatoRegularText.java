/*
 * A TextView in the app's regular text style. The Lato font is not bundled, so it uses the system
 * font.
 */
package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LatoRegularText extends TextView {
    public LatoRegularText(Context context) {
        this(context, null);
    }

    public LatoRegularText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
