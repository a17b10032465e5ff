package com.valmerix.datamodels;

import java.util.ArrayList;

/** The courses of the user's category package. */
public class CatCoursesData {
    private ArrayList<Course> courses;

    public ArrayList<Course> getCourses() {
        return courses;
    }
}
