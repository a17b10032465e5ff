/*
 * Scales each page by its distance from the centred slot, so a page halfway out (pos 0.5) gets
 * |0.5-1|*0.5+0.5 = 0.75 on both axes.
 */
package com.valmerix.leaderboardgroupchat;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class ScalingPageTransformer implements ViewPager.PageTransformer {
    @Override
    public final void transformPage(View page, float pos) {
        float scale = Math.abs(Math.abs(pos) - 1) * 0.5f + 0.5f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
