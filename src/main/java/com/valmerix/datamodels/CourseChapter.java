package com.valmerix.datamodels;

import java.util.ArrayList;

/** One chapter of a course with its documents or videos, as the all-documents / all-videos lists page them. */
public class CourseChapter {
    private String chapterId;
    private String chapterName;
    private String courseId;
    private ArrayList<Content> contents;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getCourseId() {
        return courseId;
    }

    public ArrayList<Content> getContents() {
        return contents;
    }
}
