/*
 * Right after either constructor runs, puts its own Scroller in place of the pager's. It keeps the
 * pager's interpolator, so only the length of each scroll changes. setScrollDurationFactor then
 * scales every duration the pager asks that scroller for.
 */
package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.viewPagerLooping.LoopingViewPager;

import java.lang.reflect.Field;

/** A looping ViewPager (the auto-scrolled banner pager) whose page scrolls take setScrollDurationFactor times their usual duration. */
public class ViewPagerCustomDuration extends LoopingViewPager {
    private ScrollerCustomDuration scroller;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        postInitViewPager();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    /** ViewPager keeps its Scroller in a private field, the only way to give it another duration. */
    private void postInitViewPager() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScrollDurationFactor(double factor) {
        if (scroller != null) scroller.factor = factor;
    }

    private static class ScrollerCustomDuration extends Scroller {
        double factor = 1;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The factor multiplies the duration ViewPager computed, and the result is truncated
            // to an int: 250 ms with factor 2.5 gives 625 ms, and factor 1 leaves it unchanged.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
