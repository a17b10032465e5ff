/*
 * Handles the course-details response for the chapter-wise tests screen by writing straight into
 * the fragment's view model, adapter and binding. With no selected course, the response replaces
 * the top-level course list with the courses that ChapterWiseTestsFragment.filterCourses keeps.
 * With a selected course, it only fills that course's sub-courses and expands the group at the
 * fragment's clickedGroupPosition, which must still point at that course when the answer arrives.
 * Both paths hide the shimmer, and an empty list or a failure shows the no-data view instead.
 */
package com.valmerix.ui.fragments;

import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;


/**
 * Course details for the chapter list: without a selected chapter they become the list (chapters
 * with questions or sub-courses); with one they become that chapter's sub-courses, opened below it.
 */
public final class CourseDetailsCallback extends ResponseResolver<CourseDetailsObject> {
    public final ChapterWiseTestsFragment fragment;
    public final Course selectedCourse;
    public final boolean refresh;

    public CourseDetailsCallback(ChapterWiseTestsFragment fragment, Activity activity, String params,
                                 Course selectedCourse, boolean refresh) {
        super(activity, "Course_AllDetails", params);
        this.fragment = fragment;
        this.selectedCourse = selectedCourse;
        this.refresh = refresh;
    }

    @Override
    public void success(CourseDetailsObject details) {
        // A response that comes back after the fragment has left its activity is dropped, because
        // its binding and getString could no longer be used then.
        if (!fragment.isAdded() || details == null) {
            return;
        }
        fragment.binding.shimmerLayout.getRoot().setVisibility(View.GONE);
        if (selectedCourse != null) {
            selectedCourse.setSubCourses(details.getSubCourses());
            fragment.chapterAdapter.notifyDataSetChanged();
            // clickedGroupPosition is read when the answer arrives, not when the request was sent.
            fragment.binding.listView.expandGroup(fragment.clickedGroupPosition);
            return;
        }
        // The list is cleared first so that a refresh replaces it rather than appending to it; a
        // null course list leaves it empty, which leads to the no-data message below.
        fragment.viewModel.courses.clear();
        if (details.getCourses() != null) {
            fragment.viewModel.courses.addAll(ChapterWiseTestsFragment.filterCourses(details.getCourses()));
        }
        fragment.chapterAdapter.notifyDataSetChanged();
        if (fragment.viewModel.courses.isEmpty()) {
            showNoData(fragment.getString(R.string.nothing_here_yet));
        }
    }

    @Override
    public void failure(APIError error) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.binding.shimmerLayout.getRoot().setVisibility(View.GONE);
        showNoData(error.getMessage());
    }

    private void showNoData(String message) {
        fragment.binding.nodataView.getRoot().setVisibility(View.VISIBLE);
        fragment.binding.nodataView.tvNoData.setText(message);
        fragment.binding.nodataView.btnAction.setVisibility(View.GONE);
    }
}
