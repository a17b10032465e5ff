/*
 * A course entry for a stats filter. courseName has no setter, so an instance made with the
 * constructor returns null from getCourseName.
 */
package com.valmerix.model;

public class CoursesListForStatsFilterData {
    private long courseId;
    private String courseName;

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public CoursesListForStatsFilterData(long courseId) {
        this.courseId = courseId;
    }
}
