/*
 * A Button in the app's button text style. The Lato font is not bundled, so it uses the system
 * font.
 */
package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomFontButton extends Button {
    public CustomFontButton(Context context) {
        this(context, null);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
