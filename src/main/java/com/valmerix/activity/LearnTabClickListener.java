package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

/** 5: a screen's back button (StudyActivity) closes it. */
public final class LearnTabClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int id;

    public LearnTabClickListener(Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (id == 5) {
            activity.finish();
        }
    }
}
