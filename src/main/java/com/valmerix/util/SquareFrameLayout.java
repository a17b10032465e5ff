/*
 * A FrameLayout that always measures itself as a square, taking one side length from the parent's
 * width and height constraints.
 */
package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        this(context, null);
    }

    public SquareFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SquareFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // android.widget.FrameLayout, android.view.View
    public final void onMeasure(int i, int i2) {
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        if (size == 0 && size2 == 0) {
            // No size constraints: measure normally, then square to the smaller side
            super.onMeasure(i, i2);
            int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(min, min);
            return;
        }
        // When only one side is given and the other reports 0, that side is used: 0 and 300 give
        // 300. When both are given the smaller wins: 400 and 600 give 400.
        if (size == 0 || size2 == 0) {
            size = Math.max(size, size2);
        } else {
            size = Math.min(size, size2);
        }
        // Both dimensions get the same EXACTLY spec, so the children are measured inside a square
        // of that size.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, 1073741824);
        super.onMeasure(makeMeasureSpec, makeMeasureSpec);
    }
}
