/*
 * Handles the reply to the courses-with-tests request for CoursesForTestFragment. It hides the
 * shimmer, refills the fragment's course list and adapter, and switches between the list and the
 * no-data view.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.Course;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/**
 * Fills the discuss screen's course list with the courses that have tests, or shows the empty or
 * error state with its retry button.
 */
public final class CoursesWithTestsResolver extends ResponseResolver<ArrayList<Course>> {
    public final CoursesForTestFragment fragment;

    public CoursesWithTestsResolver(CoursesForTestFragment fragment, Activity activity, String params) {
        super(activity, "CoursesWithTests", params);
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<Course> courses) {
        fragment.binding.lrShimmerLayout.setVisibility(View.GONE);
        // Clears before adding, so a repeat load replaces the list rather than appending; a null
        // reply counts as an empty list.
        fragment.courses.clear();
        if (courses != null) {
            fragment.courses.addAll(courses);
        }
        fragment.courseAdapter.notifyDataSetChanged();
        // Decided on the fragment's list after the copy. An empty or null reply shows the
        // no-courses message, and anything else shows the list.
        if (fragment.courses.isEmpty()) {
            showNoData(fragment.getString(R.string.no_courses_with_questions));
        } else {
            fragment.binding.llNoDataView.getRoot().setVisibility(View.GONE);
            fragment.binding.lrMainContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void failure(APIError error) {
        fragment.binding.lrShimmerLayout.setVisibility(View.GONE);
        // The error message goes into the same no-data view that an empty result uses.
        showNoData(error.getMessage());
    }

    private void showNoData(String message) {
        // When the fragment is detached, the no-data view and the list visibility are left
        // untouched.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.binding.lrMainContent.setVisibility(View.GONE);
        fragment.binding.llNoDataView.getRoot().setVisibility(View.VISIBLE);
        fragment.binding.llNoDataView.tvNoData.setText(message);
        // The button label is reset on every call, whatever text it had before.
        fragment.binding.llNoDataView.btnRetry.setText(R.string.retry);
    }
}
