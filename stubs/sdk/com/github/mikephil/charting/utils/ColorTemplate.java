// Stand-in for MPAndroidChart (not served by the registry): a renderer, so it draws nothing; it keeps
// the settings and data it is given so the app (and a test) can read them back. Called members only.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** A few soft colours for data sets that have more entries than colours given. */
public class ColorTemplate {
    public static final int[] PASTEL_COLORS = {
            Color.rgb(174, 198, 207), Color.rgb(255, 209, 220), Color.rgb(193, 225, 193),
            Color.rgb(253, 253, 150), Color.rgb(207, 207, 196)
    };
}
