/*
 * Holds a search result node: contents, title, subtitle, date and doc, test and video counts, plus
 * results, a list of the same type, so nodes can nest to any depth.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class StudySearchResponse {
    private ArrayList<Content> contents;
    private String date;
    private int docCount;
    /**
     * Each child is a full StudySearchResponse, so a recursive walk must stop when it reaches a
     * null or empty results list.
     */
    private ArrayList<StudySearchResponse> results;
    private String subtitle;
    private int testCount;
    private String title;
    private int videoCount;

    public ArrayList<Content> getContents() {
        return contents;
    }

    public String getDate() {
        return date;
    }

    public int getDocCount() {
        return docCount;
    }

    /**
     * Setters exist only for title, subtitle and the three counts; contents, date and results
     * cannot be changed through this class.
     */
    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public ArrayList<StudySearchResponse> getResults() {
        return results;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
