// Stand-in for MPAndroidChart (not served by the registry): a renderer, so it draws nothing; it keeps
// the settings and data it is given so the app (and a test) can read them back. Called members only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
