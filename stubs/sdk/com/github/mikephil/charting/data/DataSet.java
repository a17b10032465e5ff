// Stand-in for MPAndroidChart (not served by the registry): a renderer, so it draws nothing; it keeps
// the settings and data it is given so the app (and a test) can read them back. Called members only.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    /**
     * Empty at first in this stub; MPAndroidChart starts each data set with one default colour.
     */
    private final List<Integer> colors = new ArrayList<>();
    private int valueTextColor = 0xFF000000;
    private float valueTextSize = 17f;
    private Typeface valueTypeface;
    private ValueFormatter valueFormatter;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public String getLabel() {
        return label;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    /**
     * Null until one is set in this stub; MPAndroidChart returns its default formatter instead.
     */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }
}
