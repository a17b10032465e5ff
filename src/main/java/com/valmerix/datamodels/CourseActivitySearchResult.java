package com.valmerix.datamodels;

/**
 * One row of a course search. A non-empty type ("c", "p", "t", "v") makes it a content item
 * (conId, views, avgRating, iconLink, link); otherwise listType says "subcourse" (docCount,
 * quizCount, vidCount) or "test" (testId, totalQues, time in minutes, practise, infinity).
 */
public class CourseActivitySearchResult {
    private String title;
    private String type;
    private String listType;
    private long conId;
    private int views;
    private double avgRating;
    private String iconLink;
    private String link;
    private String subCourseId;
    private String baseCourseId;
    private int docCount;
    private int quizCount;
    private int vidCount;
    private long testId;
    private int totalQues;
    private int time;
    private boolean isPractise;
    private boolean isInfinity;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getListType() {
        return listType;
    }

    public long getConId() {
        return conId;
    }

    public int getViews() {
        return views;
    }

    public double getAvgRating() {
        return avgRating;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getLink() {
        return link;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getBaseCourseId() {
        return baseCourseId;
    }

    public int getDocCount() {
        return docCount;
    }

    public int getQuizCount() {
        return quizCount;
    }

    public int getVidCount() {
        return vidCount;
    }

    public long getTestId() {
        return testId;
    }

    public int getTotalQues() {
        return totalQues;
    }

    public int getTime() {
        return time;
    }

    public boolean isPractise() {
        return isPractise;
    }

    public boolean isInfinity() {
        return isInfinity;
    }
}
