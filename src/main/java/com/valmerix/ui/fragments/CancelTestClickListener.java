package com.valmerix.ui.fragments;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

/**
 * "Cancel" in the dialog shown for a test not attempted yet: closes it and leaves the discussion.
 */
public final class CancelTestClickListener implements View.OnClickListener {
    public final TestDiscussionFragment fragment;

    public CancelTestClickListener(TestDiscussionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.unattemptedDialog.dismiss();
        NavHostFragment.findNavController(fragment).popBackStack();
    }
}
