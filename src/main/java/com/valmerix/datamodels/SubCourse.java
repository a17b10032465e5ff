package com.valmerix.datamodels;

public class SubCourse {
    private String subCourseId;
    private String title;
    // read by the chapter rows through Course (SubCourseAdapter): the id a row opens, the counts it shows
    private String id;
    private int docCount;
    private int vidCount;
    private int quizCount;

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getTitle() {
        return title;
    }
}
