package com.valmerix.datamodels;

import java.util.ArrayList;

public class CourseDetailsObject {
    private double avgRating;
    private ArrayList<ContentItem> courseContentList;
    private Course courseDetails;
    private ArrayList<Course> courses;
    private long enrolled;
    private int status;
    private ArrayList<SubCourse> subCourses;
    private int usersRated;
    private int bundleId;
    private boolean isInfinity;
    private boolean isVisited;
    private ArrayList<ContentItem> lockedItems;
    private ArrayList<ContentItem> nextContents;
    private ArrayList<ContentItem> relatedContent;

    public double getAvgRating() {
        return avgRating;
    }

    public ArrayList<ContentItem> getCourseContentList() {
        return courseContentList;
    }

    public Course getCourseDetails() {
        return courseDetails;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public long getEnrolled() {
        return enrolled;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<SubCourse> getSubCourses() {
        return subCourses;
    }

    public int getUsersRated() {
        return usersRated;
    }

    public int getBundleId() {
        return bundleId;
    }

    public void setBundleId(int bundleId) {
        this.bundleId = bundleId;
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public void setInfinity(boolean isInfinity) {
        this.isInfinity = isInfinity;
    }

    public boolean isVisited() {
        return isVisited;
    }

    public void setVisited(boolean isVisited) {
        this.isVisited = isVisited;
    }

    public void setLockedItems(ArrayList<ContentItem> lockedItems) {
        this.lockedItems = lockedItems;
    }

    public void setNextContents(ArrayList<ContentItem> nextContents) {
        this.nextContents = nextContents;
    }

    public void setRelatedContent(ArrayList<ContentItem> relatedContent) {
        this.relatedContent = relatedContent;
    }
}
