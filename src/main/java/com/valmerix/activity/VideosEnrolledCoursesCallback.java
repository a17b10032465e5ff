/*
 * Takes the enrolled-course response, copies the purchased courses into the fragment's shared
 * list, updates the course adapter and hides the loading shimmer. The binding is checked first
 * because the answer can arrive after the fragment's view is gone. Failure also hides the shimmer,
 * and it shows the empty state when no course was ever loaded.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * The learner's enrolled courses fill the course list (videos tab); none at all shows the empty
 * state.
 */
public final class VideosEnrolledCoursesCallback extends ResponseResolver<CourseDictionary> {
    private final AllVediosOfCourses fragment;

    public VideosEnrolledCoursesCallback(AllVediosOfCourses fragment, Activity activity, String log) {
        super(activity, "Course_Enrolled", log);
        this.fragment = fragment;
    }

    @Override
    public void success(CourseDictionary dictionary) {
        if (fragment.binding == null) {
            return;
        }
        if (dictionary != null && dictionary.getPurchasedCourses() != null) {
            fragment.courses.clear();
            fragment.courses.addAll(dictionary.getPurchasedCourses());
            fragment.courseAdapter.courseCount = fragment.courses.size();
            // With more than seven courses, only the eighth one (index 7) gets setShowMore; for
            // example, nine courses flag index 7 alone.
            if (fragment.courses.size() > 7) {
                fragment.courses.get(7).setShowMore(true);
            }
            fragment.courseAdapter.notifyDataSetChanged();
        }
        fragment.binding.loadingLayout.stopShimmer();
        fragment.binding.loadingLayout.setVisibility(View.GONE);
        // A null dictionary or a null list leaves the old courses in place, so the empty state
        // shows only if nothing was loaded before.
        if (fragment.courses.isEmpty()) {
            fragment.showEmptyState(true);
        }
    }

    @Override
    public void failure(APIError error) {
        if (fragment.binding != null) {
            fragment.binding.loadingLayout.stopShimmer();
            fragment.binding.loadingLayout.setVisibility(View.GONE);
        }
        if (fragment.binding != null && fragment.courses.isEmpty()) {
            fragment.showEmptyState(true);
        }
    }
}
