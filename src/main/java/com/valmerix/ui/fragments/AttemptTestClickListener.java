/*
 * Click handler for Attempt in TestDiscussionFragment's unattempted-test dialog. It logs an
 * analytics event, dismisses the fragment's dialog, then opens the quiz for the stored test and
 * course ids through ContentShareHelper.
 */
package com.valmerix.ui.fragments;

import android.view.View;

import app.common.shared.misc.helpers.ContentShareHelper;

/**
 * "Attempt" in the dialog shown for a test not attempted yet: opens the test.
 */
public final class AttemptTestClickListener implements View.OnClickListener {
    public final TestDiscussionFragment fragment;
    public final String testId;
    public final String courseId;

    public AttemptTestClickListener(TestDiscussionFragment fragment, String testId, String courseId) {
        this.fragment = fragment;
        this.testId = testId;
        this.courseId = courseId;
    }

    @Override
    public void onClick(View view) {
        // The event carries no parameters, so the bundle is null.
        fragment.analytics.logEvent("Discuss_hdrQues_TestQues_atmptTest_click", null);
        fragment.unattemptedDialog.dismiss();
        ContentShareHelper.openQuiz(fragment.requireActivity(), testId, "", courseId);
    }
}
