package com.valmerix.activity;

import android.view.View;

import com.valmerix.fragment.TestFragment;

/** The "attempted" tab of a course's tests (4): the list shows only the attempted tests. */
public final class ToggleClickListener implements View.OnClickListener {
    private final TestFragment fragment;
    private final int id;

    public ToggleClickListener(TestFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (id == 4 && fragment.contentAdapter != null) {
            fragment.binding.tvAttempted.setSelected(true);
            fragment.binding.tvNotAttempted.setSelected(false);
            fragment.contentAdapter.filterDone(true);
        }
    }
}
