/*
 * Logs a Firebase Analytics event each time the discussion home's view pager selects a tab, with
 * the tab's index as a parameter.
 */
package com.valmerix.ui.fragments;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

/**
 * Logs which question tab the user moved to.
 */
public final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final DiscussQuestionHomeFragment fragment;

    public TabPageChangeListener(DiscussQuestionHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        Bundle bundle = new Bundle();
        // The index is zero-based, as ViewPager reports it.
        bundle.putInt("tab", position);
        fragment.firebaseAnalytics.logEvent("Discuss_hdrQues_tab_select", bundle);
    }
}
