package com.valmerix.datamodels;

/**
 * One item of the answer to picking a category: a course (courseId set), a category of the next
 * level (id set), or, with status 200, word that the picked category has no further level.
 */
public class CourseSubCategory {
    private String courseId;
    private String title;
    private String image;
    private String name;
    private int docCount;
    private int vidCount;
    private int quizCount;
    private int enrolled;
    private String id;
    private String categoryTitle;
    private int orderBy;
    private int status;

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getDocCount() {
        return docCount;
    }

    public int getVidCount() {
        return vidCount;
    }

    public int getQuizCount() {
        return quizCount;
    }

    public int getEnrolled() {
        return enrolled;
    }

    public String getId() {
        return id;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public int getStatus() {
        return status;
    }
}
