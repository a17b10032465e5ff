/*
 * Retry handler for CourseCallback's error dialog: the positive button calls fetchCourses with the
 * callback's courseId and categoryName, and the negative button does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.ConfirmDialog;

class CourseRetryListener implements ConfirmDialog.ConfirmDialogListener {

    private final CourseCallback callback;

    CourseRetryListener(CourseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositiveClick() {
        callback.activity.fetchCourses(callback.courseId, callback.categoryName);
    }

    @Override
    public void onNegativeClick() {

    }
}
