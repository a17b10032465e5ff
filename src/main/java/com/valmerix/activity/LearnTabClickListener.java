/*
 * One click handler serves several screens, chosen by which constructor built it and by an integer
 * id. A listener built around the analysis fragment hands every click to that fragment's
 * onViewClick80, whatever the id. Otherwise the id picks the action against the stored activity or
 * fragment, and ids with no branch do nothing.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valmerix.fragment.VideoFragment;
import com.valmerix.humanities.R;
import com.valmerix.ui.AnalysisFragNewKot;

/**
 * 5: a screen's back button (StudyActivity) closes it; 8: the Learn tab's close button hides its recommendations;
 * 10: the videos' "viewed" tab filters the list.
 */
public final class LearnTabClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Fragment fragment;
    private final int id;
    /**
     * Not final: only the analysis constructor sets it, and a non-null value takes over onClick
     * before the id is looked at.
     */
    private AnalysisFragNewKot analysisFragment;

    public LearnTabClickListener(Activity activity, int id) {
        this.activity = activity;
        this.fragment = null;
        this.id = id;
    }

    public LearnTabClickListener(Fragment fragment, int id) {
        this.activity = null;
        this.fragment = fragment;
        this.id = id;
    }

    /** The analysis screen: 11 opens the time filter. */
    public LearnTabClickListener(AnalysisFragNewKot analysisFragment, int id) {
        this.activity = null;
        this.fragment = null;
        this.analysisFragment = analysisFragment;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (analysisFragment != null) {
            analysisFragment.onViewClick80(analysisFragment, v);
            return;
        }
        if (id == 5) {
            activity.finish();
        } else if (id == 8 && fragment.getView() != null) {
            fragment.getView().findViewById(R.id.recommendedLayout).setVisibility(View.GONE);
        } else if (id == 10 && ((VideoFragment) fragment).contentAdapter != null) {
            VideoFragment videos = (VideoFragment) fragment;
            videos.binding.learnTab.setSelected(true);
            videos.binding.continueButton.setSelected(false);
            videos.contentAdapter.filterDone(true);
        }
    }
}
