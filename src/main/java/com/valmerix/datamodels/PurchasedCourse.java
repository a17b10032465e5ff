package com.valmerix.datamodels;

public class PurchasedCourse {
    private long courseId;

    public long getCourseId() {
        return courseId;
    }
}
