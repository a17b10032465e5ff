/*
 * Shrinks each ViewPager page by its offset from the centre: full size at position 0, half size at
 * ±1.
 */
package com.valmerix.leaderboardgroupchat;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class ScalePageTransformer implements ViewPager.PageTransformer {
    @Override
    public final void transformPage(View view, float position) {
        float scale = Math.abs(Math.abs(position) - 1.0f) / 2.0f + 0.5f;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
