/*
 * Holds one test entry: its ids (id, testId, guid, courseId, subCourseId), title, dates and the
 * user's rank, score, accuracy, percentage, percentile and average.
 */
package com.valmerix.datamodels;

public class Test {
    /**
     * attemptedDate and date are separate strings; nothing here parses them.
     */
    private String attemptedDate;
    private String courseId;
    private String date;
    private String guid;
    private String id;
    private String rank;
    /**
     * score is a boxed Double, so it is null when unset, and unboxing it to a double then throws
     * NullPointerException; every other figure here is a string.
     */
    private Double score;
    private String subCourseId;
    private String testId;
    private String title;
    private String accuracy;
    private String percentage;
    private String percentile;
    private String average;

    public String getAttemptedDate() {
        return attemptedDate;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDate() {
        return date;
    }

    public String getGuid() {
        return guid;
    }

    public String getId() {
        return id;
    }

    public String getRank() {
        return rank;
    }

    public Double getScore() {
        return score;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getTestId() {
        return testId;
    }

    public String getTitle() {
        return title;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getPercentile() {
        return percentile;
    }

    public String getAverage() {
        return average;
    }
}
