package com.valmerix.adapter;

import com.valmerix.datamodels.Course;

import java.util.ArrayList;

/** The courses a user rated five stars, one title a row (as the created courses are shown). */
public class RatedCourseAdapter extends CreatedCoursesAdapter {
    public RatedCourseAdapter(ArrayList<Course> items) {
        super(items);
    }
}
