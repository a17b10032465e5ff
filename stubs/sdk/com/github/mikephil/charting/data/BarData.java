// Stand-in for MPAndroidChart (not served by the registry): a renderer, so it draws nothing; it keeps
// the settings and data it is given so the app (and a test) can read them back. Called members only.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;
    private float groupFromX = Float.NaN;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    /** The width one group of bars (one of each data set, plus the spaces) takes on the x axis. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSetCount() * (barWidth + barSpace) + groupSpace;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        groupFromX = fromX;
    }
}
