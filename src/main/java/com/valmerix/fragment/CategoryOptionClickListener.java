/*
 * Each listener is made for one tapped test, with the options sheet and the category it belongs
 * to. Its fields are public final and fixed at construction.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.datamodels.Test;
import com.valmerix.util.LoginPromptHelper;

import app.common.shared.misc.helpers.ContentShareHelper;

/**
 * "Attempt again" of the options sheet: a signed-in user retakes the test, anyone else is asked to
 * sign in first.
 */
public final class CategoryOptionClickListener implements View.OnClickListener {
    public final AttemptedTestFragment fragment;
    public final BottomSheetDialog dialog;
    public final Test test;
    public final String catId;
    public final String catName;

    public CategoryOptionClickListener(AttemptedTestFragment fragment, BottomSheetDialog dialog, Test test,
                                       String catId, String catName) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.test = test;
        this.catId = catId;
        this.catName = catName;
    }

    @Override
    public void onClick(View view) {
        // Closes the sheet first, so it is gone whether the quiz opens or the sign-in prompt
        // shows.
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        // The event carries the category and is logged for signed-in and signed-out users alike.
        fragment.analytics.logEvent("Discuss_hdrQues_TestQues_attempt_again", bundle);
        // Reads the fragment's isLoggedIn at click time, not when the listener was made.
        if (fragment.isLoggedIn) {
            ContentShareHelper.openQuiz(fragment.requireActivity(), test.getId(), test.getGuid(), test.getCourseId());
        } else {
            LoginPromptHelper.showLoginPrompt(fragment.requireActivity());
        }
    }
}
