/*
 * Zooms pages by their ViewPager offset, with the same factor on X and Y: 1.0 at 0, 0.5 at ±1, and
 * back to 1.0 at ±2.
 */
package com.valmerix.leaderboardgroupchat;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class ZoomPageTransformer implements ViewPager.PageTransformer {
    @Override
    public final void transformPage(View view, float position) {
        float scalefactor = Math.abs(Math.abs(position) - 1) * 0.5f + 0.5f;
        view.setScaleX(scalefactor);
        view.setScaleY(scalefactor);
    }
}
