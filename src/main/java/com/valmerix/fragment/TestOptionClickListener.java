/*
 * Handles the "View test questions" option on a test's bottom sheet. It closes the sheet, logs an
 * analytics event and navigates to the test discussion with the test's course id, id and title.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.datamodels.Test;
import com.valmerix.humanities.R;

/**
 * "View test questions" of the options sheet: opens the discussion of the chosen test.
 */
public final class TestOptionClickListener implements View.OnClickListener {
    public final AttemptedTestFragment fragment;
    public final BottomSheetDialog dialog;
    public final Test test;

    public TestOptionClickListener(AttemptedTestFragment fragment, BottomSheetDialog dialog, Test test) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.test = test;
    }

    @Override
    public void onClick(View view) {
        // The sheet is dismissed before navigating, so it is not left over the new screen.
        dialog.dismiss();
        fragment.analytics.logEvent("Discuss_hdrQues_TestQues_test_click", null);
        // These keys are the arguments the discussion destination receives.
        Bundle bundle = new Bundle();
        bundle.putString("courseId", test.getCourseId());
        bundle.putString("testId", test.getId());
        bundle.putString("testName", test.getTitle());
        // The action must start from the current navigation destination, or NavController throws
        // IllegalArgumentException.
        NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_discussQuestionHomeFragment_to_testDiscussionFragment, bundle);
    }
}
