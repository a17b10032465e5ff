/*
 * Logs one analytics event the first time a SubCourseFragment's scroll view moves below the top,
 * with the once-only flag kept in the listener.
 */
package com.valmerix.fragment;

import android.view.ViewTreeObserver;

/** The first scroll of a chapter's contents is logged once. */
public final class SubCourseScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    private final SubCourseFragment fragment;
    private boolean scrolled;

    public SubCourseScrollListener(SubCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        // Only a position below the top counts; the flag blocks every later call.
        if (scrolled || fragment.binding.scrollView.getScrollY() <= 0) {
            return;
        }
        scrolled = true;
        fragment.analytics.logEvent("SubCourseScr_scroll", null);
    }
}
