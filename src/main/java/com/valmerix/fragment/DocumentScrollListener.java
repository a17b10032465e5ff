package com.valmerix.fragment;

import android.view.ViewTreeObserver;

/** The first scroll of a course's documents is logged once (the fragment's flag). */
public final class DocumentScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    private final DocumentFragment fragment;

    public DocumentScrollListener(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        if (fragment.flag || fragment.binding.mScroll.getScrollY() <= 0) {
            return;
        }
        fragment.flag = true;
        fragment.firebaseAnalytics.logEvent("SubCourseScr_docsTab_scroll", null);
    }
}
