/*
 * Logs one analytics event the first time a LiveClassFragment's scroll view moves below the top.
 * The flag lives in the listener, so a new listener would log again.
 */
package com.valmerix.fragment;

import android.view.ViewTreeObserver;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The first scroll of a course's live classes is logged once. */
public final class ScrollChangeListener2 implements ViewTreeObserver.OnScrollChangedListener {
    private final LiveClassFragment fragment;
    private boolean scrolled;

    public ScrollChangeListener2(LiveClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        if (scrolled || fragment.binding.nestedScrollView.getScrollY() <= 0) {
            return;
        }
        scrolled = true;
        // requireContext throws if the fragment is detached; it runs at most once, because the
        // flag is set first.
        FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("SubCourseScr_liveClassTab_scroll", null);
    }
}
