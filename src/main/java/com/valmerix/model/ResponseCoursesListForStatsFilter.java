/*
 * Wraps the coursesListForStatsFilter reply; getCoursesList returns the list as stored, without an
 * empty fallback.
 */
package com.valmerix.model;

import java.util.ArrayList;

public class ResponseCoursesListForStatsFilter {
    private ArrayList<CoursesListForStatsFilterData> coursesList;

    public ArrayList<CoursesListForStatsFilterData> getCoursesList() {
        return coursesList;
    }
}
