package com.valmerix.datamodels;

public class SubCourse {
    private String subCourseId;
    private String title;

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getTitle() {
        return title;
    }
}
