/*
 * Routes clicks the same way as ActivityClickListener. A listener built for the analysis screen
 * passes every click to onCreateViewClick1 regardless of id. Otherwise id 3 drives the documents'
 * tabs.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.fragment.DocumentFragment;
import com.valmerix.ui.AnalysisFragNewKot;

/** The documents' "not viewed" tab (3): the list shows only the documents not viewed yet. */
public final class ActivityClickListener2 implements View.OnClickListener {
    private final DocumentFragment fragment;
    private final int id;
    /**
     * Not final because only the analysis constructor sets it. It is null in the document-fragment
     * form, and onClick tests it first.
     */
    private AnalysisFragNewKot analysisFragment;

    public ActivityClickListener2(DocumentFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    /** The analysis screen: 6 loads more weak topics. */
    public ActivityClickListener2(AnalysisFragNewKot analysisFragment, int id) {
        this.fragment = null;
        this.analysisFragment = analysisFragment;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (analysisFragment != null) {
            analysisFragment.onCreateViewClick1(analysisFragment, v);
            return;
        }
        // fragment is null only in the analysis form, which has already returned. A null adapter
        // makes the tap change nothing.
        if (id == 3 && fragment.contentAdapter != null) {
            fragment.binding.tvNotViewed.setSelected(true);
            fragment.binding.tvViewed.setSelected(false);
            fragment.contentAdapter.filterDone(false);
        }
    }
}
