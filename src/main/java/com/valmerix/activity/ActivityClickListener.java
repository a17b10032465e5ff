/*
 * Routes one click according to the constructor that built the listener. A listener built for the
 * analysis screen hands every click to the fragment's onCreateViewClick2, whatever its id.
 * Otherwise the id picks the document or video tab. That tab marks itself selected, clears its
 * sibling and asks the fragment's ContentAdapter to filter. Each instance sets only one of the
 * three fragment fields.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.fragment.DocumentFragment;
import com.valmerix.fragment.VideoFragment;
import com.valmerix.ui.AnalysisFragNewKot;

/**
 * A tab over a course's content list: 5 is the documents' "viewed" tab, 7 the videos' "not viewed"
 * tab. The list shows only those items (ContentAdapter.filterDone).
 */
public final class ActivityClickListener implements View.OnClickListener {
    private final DocumentFragment documentFragment;
    private final VideoFragment videoFragment;
    private final int id;
    /**
     * Not final because only the analysis constructor assigns it. It stays null otherwise, which
     * is what onClick tests first.
     */
    private AnalysisFragNewKot analysisFragment;

    public ActivityClickListener(DocumentFragment fragment, int id) {
        this.documentFragment = fragment;
        this.videoFragment = null;
        this.id = id;
    }

    public ActivityClickListener(VideoFragment fragment, int id) {
        this.documentFragment = null;
        this.videoFragment = fragment;
        this.id = id;
    }

    /** The analysis screen: 8 opens the category filter. */
    public ActivityClickListener(AnalysisFragNewKot analysisFragment, int id) {
        this.documentFragment = null;
        this.videoFragment = null;
        this.analysisFragment = analysisFragment;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // Checked before id, so the analysis path ignores id entirely.
        if (analysisFragment != null) {
            analysisFragment.onCreateViewClick2(analysisFragment, v);
            return;
        }
        // Id 5 belongs with the DocumentFragment constructor, since documentFragment is null in
        // the other forms. A null adapter leaves the tab selection untouched.
        if (id == 5 && documentFragment.contentAdapter != null) {
            documentFragment.binding.tvViewed.setSelected(true);
            documentFragment.binding.tvNotViewed.setSelected(false);
            documentFragment.contentAdapter.filterDone(true);
        } else if (id == 7 && videoFragment.contentAdapter != null) {
            videoFragment.binding.continueButton.setSelected(true);
            videoFragment.binding.learnTab.setSelected(false);
            videoFragment.contentAdapter.filterDone(false);
        }
    }
}
