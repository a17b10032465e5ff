/*
 * Describes one purchase in the GetMyPurchases reply, reached through MyPurchaseNew. It carries
 * identifiers for the bundle, course and category, the course and package flags, the title and
 * validity text, and two Course lists. Only getItems puts an empty list in place of a missing one.
 */
package com.valmerix.model;

import java.util.ArrayList;
import com.valmerix.datamodels.Course;

public class PurchasesData {
    private String bundleId;
    private boolean isCourse;
    private long courseId;
    private String catId;
    private String catName;
    private ArrayList<Course> courses;
    private boolean isPackage;
    private String title;
    private String validTill;
    private ArrayList<Course> items;

    public String getBundleId() {
        return bundleId;
    }

    public boolean isCourse() {
        return isCourse;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public ArrayList<Course> getCourses() {
        // Returned as stored, so a reply without courses leaves this null.
        return courses;
    }

    public boolean isPackage() {
        return isPackage;
    }

    /** The plan or course bought, and until when it runs. */
    public String getTitle() {
        return title;
    }

    public String getValidTill() {
        return validTill;
    }

    /** Everything the purchase gives in its category. */
    public ArrayList<Course> getItems() {
        // The empty list is new on each call and is not stored, so adding to it changes nothing
        // here.
        return items == null ? new ArrayList<>() : items;
    }
}
