/*
 * Draws a 270-degree arc that turns 8 degrees per frame. Each onDraw paints the arc at the current
 * angle, advances the angle and asks for another frame, so the loop runs for as long as spinning
 * is true. stopSpinning breaks the loop and clears the arc on the next draw, and spin,
 * startSpinning and start restart it.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A spinning arc shown while something loads; it spins from creation until stopSpinning. */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning = true;
    private float angle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFF5588FF);
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void startSpinning() {
        spin();
    }

    public void start() {
        spin();
    }

    public void stopSpinning() {
        spinning = false;
        invalidate();
    }

    public void stop() {
        stopSpinning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!spinning) return;
        float inset = paint.getStrokeWidth();
        // The stroke is centred on the bounds, so insetting by the stroke width keeps it from
        // being cut off at the view's edges.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        angle = (angle + 8) % 360;
        postInvalidateOnAnimation();
    }
}
