/*
 * Receives a course list for JoinNewCourseActivity, replacing the activity's courses and switching
 * between the list and its "not added yet" message. A failure offers a retry dialog that, through
 * CourseRetryListener, calls fetchCourses again with the stored courseId and categoryName.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.humanities.R;

import java.util.ArrayList;

class CourseCallback extends ResponseResolver<ArrayList<Course>> {

    final String categoryName;
    final JoinNewCourseActivity activity;
    final String courseId;

    /**
     * The sixth argument is kept as categoryName, which is shown in headings, and the seventh as
     * courseId; a retry reuses both.
     */
    public CourseCallback(JoinNewCourseActivity activity1, Activity activity, boolean loader, String success, String catName, String catId, String token) {
        super(activity, loader, success, catName);
        this.activity = activity1;
        this.categoryName = catId;
        this.courseId = token;
    }

    @Override
    public void failure(APIError error) {
        ConfirmDialog.getInstance(activity).showDialog("Error", error.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new CourseRetryListener(this));
    }

    @Override
    public void success(ArrayList<Course> result) {
        if (result.size() != 0) {
            // For example, categoryName "Physics" gives the heading "All Physics Courses".
            activity.tvHeading.setText(String.format("All %s Courses", categoryName));
            activity.noCoursesLayout.setVisibility(View.GONE);
            activity.placeholderView.setVisibility(View.GONE);
            activity.courses.clear();
            activity.courses.addAll(result);
        } else {
            if (result.size() == 0) {
                activity.noCoursesLayout.setVisibility(View.VISIBLE);
                activity.tvNoCourses.setText(activity.getString(com.valmerix.humanities.R.string.courses_not_added_yet, categoryName));
                activity.courses.clear();
            }
        }
        // Runs on both branches, so the adapter is redrawn whether the list was filled or emptied.
        activity.courseAdapter.notifyDataSetChanged();
    }
}
