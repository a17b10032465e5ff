package com.valmerix.callback;

import android.view.View;

/** A tap on the course at the given position of a course list. */
public interface CourseClickCallback {
    void onCourseClick(View v, int position);
}
