package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.fragment.VideoFragment;

/** 5: a screen's back button (StudyActivity) closes it; 10: the videos' "viewed" tab filters the list. */
public final class LearnTabClickListener implements View.OnClickListener {
    private final Activity activity;
    private final VideoFragment fragment;
    private final int id;

    public LearnTabClickListener(Activity activity, int id) {
        this.activity = activity;
        this.fragment = null;
        this.id = id;
    }

    public LearnTabClickListener(VideoFragment fragment, int id) {
        this.activity = null;
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (id == 5) {
            activity.finish();
        } else if (id == 10 && fragment.contentAdapter != null) {
            fragment.binding.learnTab.setSelected(true);
            fragment.binding.continueButton.setSelected(false);
            fragment.contentAdapter.filterDone(true);
        }
    }
}
