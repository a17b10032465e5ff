/*
 * Holds a course's full details (rating, enrolment, status, content lists, sub-courses) plus
 * context fields the caller sets before handing it on. It implements Parcelable by writing the
 * whole object as one Gson JSON string and rebuilding it from that string. Every field Gson can
 * serialize, nested lists included, therefore crosses the boundary without per-field parcel code.
 * Adding a field needs no change to writeToParcel or createFromParcel, but the field must be
 * something Gson can convert to JSON and back.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * A course's details as Course_AllDetails answers them. The course tabs also hand it to the
 * content screens with the tapped item's context (next contents, bundle, source); it travels in a
 * Bundle as its JSON.
 */
public class CourseDetailsObject implements Parcelable {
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
    private Course courseInfo;
    private String source;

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

    /**
     * lockedItems, nextContents, relatedContent, courseInfo and source have setters but no getters
     * here; they leave this object only inside the JSON that writeToParcel produces.
     */
    public void setLockedItems(ArrayList<ContentItem> lockedItems) {
        this.lockedItems = lockedItems;
    }

    public void setNextContents(ArrayList<ContentItem> nextContents) {
        this.nextContents = nextContents;
    }

    public void setRelatedContent(ArrayList<ContentItem> relatedContent) {
        this.relatedContent = relatedContent;
    }

    public void setCourseInfo(Course courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole object, including its nested ContentItem, Course and SubCourse
        // lists, into one string, so the parcel's size grows with those lists.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CourseDetailsObject> CREATOR = new Creator<CourseDetailsObject>() {
        @Override
        public CourseDetailsObject createFromParcel(Parcel source) {
            // Reads back the single string written by writeToParcel and parses it into a new
            // instance; fields absent from the JSON keep their Java defaults.
            return new Gson().fromJson(source.readString(), CourseDetailsObject.class);
        }

        @Override
        public CourseDetailsObject[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable array creation
            // expects.
            return new CourseDetailsObject[size];
        }
    };
}
