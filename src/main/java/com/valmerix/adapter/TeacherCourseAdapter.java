package com.valmerix.adapter;

import com.valmerix.datamodels.Course;

import java.util.ArrayList;

/** A teacher's courses, one title a row (as the created courses are shown). */
public class TeacherCourseAdapter extends CreatedCoursesAdapter {
    public TeacherCourseAdapter(ArrayList<Course> items) {
        super(items);
    }
}
