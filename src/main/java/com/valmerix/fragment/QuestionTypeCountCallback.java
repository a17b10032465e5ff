/*
 * Handles the GetQuestionTypeCount reply for a SubCourseFragment by hiding its dynamic-test card
 * when the server reports zero.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;

import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** A chapter with no questions to draw from offers no dynamic test. */
public final class QuestionTypeCountCallback extends ResponseResolver<CommonResponse> {
    private final SubCourseFragment fragment;

    public QuestionTypeCountCallback(SubCourseFragment fragment, Activity activity, String log) {
        super(activity, "GetQuestionTypeCount", log);
        this.fragment = fragment;
    }

    @Override
    public void success(CommonResponse response) {
        // A missing binding, a null reply or any nonzero count leaves the card as it was; only an
        // exact zero hides it.
        if (fragment.binding != null && response != null && response.getCount() == 0) {
            fragment.binding.cvDynamicTest.setVisibility(View.GONE);
        }
    }
}
