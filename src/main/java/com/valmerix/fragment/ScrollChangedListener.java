/*
 * Logs one analytics event the first time a VideoFragment's scroll view moves below the top, with
 * the once-only flag kept in the listener.
 */
package com.valmerix.fragment;

import android.view.ViewTreeObserver;

/** The first scroll of a course's videos is logged once. */
public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    private final VideoFragment fragment;
    private boolean scrolled;

    public ScrollChangedListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        // A scroll that ends back at the top, with scrollY at 0, is not counted.
        if (scrolled || fragment.binding.nestedScrollView.getScrollY() <= 0) {
            return;
        }
        scrolled = true;
        fragment.firebaseAnalytics.logEvent("SubCourseScr_videosTab_scroll", null);
    }
}
