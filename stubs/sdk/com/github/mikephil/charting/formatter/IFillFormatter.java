// Stand-in for MPAndroidChart (not served by the registry): a renderer, so it draws nothing; it keeps
// the settings and data it is given so the app (and a test) can read them back. Called members only.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

/** Where the filled area under a line ends on the y axis. */
public interface IFillFormatter {
    float getFillLinePosition(LineDataSet dataSet, LineChart chart);
}
