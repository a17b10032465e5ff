/*
 * Logs one analytics event the first time a TestFragment's scroll view leaves the top. The
 * done-flag is the fragment's own isScrolled, not a field of this listener, so it holds for as
 * long as that fragment instance lives.
 */
package com.valmerix.fragment;

import android.view.ViewTreeObserver;

/** The first scroll of a course's tests is logged once. */
public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    private final TestFragment fragment;

    public ScrollChangeListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        // A scroll that ends at or above the top, with scrollY at 0 or less, does not count.
        if (fragment.isScrolled || fragment.binding.mScroll.getScrollY() <= 0) {
            return;
        }
        fragment.isScrolled = true;
        fragment.firebaseAnalytics.logEvent("SubCourseScr_testsTab_scroll", null);
    }
}
