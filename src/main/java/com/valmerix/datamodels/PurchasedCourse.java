/*
 * Wraps one course id; the no-argument constructor leaves it at 0 until the field is filled.
 */
package com.valmerix.datamodels;

public class PurchasedCourse {
    private long courseId;

    public PurchasedCourse() {
    }

    public PurchasedCourse(long courseId) {
        this.courseId = courseId;
    }

    public long getCourseId() {
        return courseId;
    }
}
