/*
 * Describes a course for lists and grids: identifiers, title and images, counts of documents,
 * quizzes, videos and questions, its sub-courses, and its category. Three constructors fill
 * different subsets of fields and leave the rest at null, zero or false. Apart from the getters,
 * only the sub-course list and three display flags (showMore, showDivider, expanded) can be
 * changed after creation.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class Course {
    private String courseId;
    private String id;
    private String imageUrl;
    /**
     * The counts are ints that default to 0, so a course built without them shows zero documents,
     * quizzes or videos rather than an unknown value.
     */
    private int questionCount;
    private int subCourseCount;
    private ArrayList<SubCourse> subCourses;
    private String title;
    /**
     * Starts false and changes only through setShowMore; getShowMore reads it.
     */
    private boolean showMore;
    private String image;
    private int docCount;
    private int quizCount;
    private int vidCount;
    private String name;
    private int enrolled;

    /**
     * Leaves every field at its default: strings and the sub-course list null, counts 0, flags
     * false. showDivider still starts true because its field initializer runs for every
     * constructor.
     */
    public Course() {
    }

    /**
     * Sets the eight given fields; id, imageUrl, questionCount, subCourseCount, subCourses and the
     * category fields stay unset.
     */
    public Course(String title, String image, String courseId, String name, int docCount, int vidCount, int quizCount, int enrolled) {
        this.title = title;
        this.image = image;
        this.courseId = courseId;
        this.name = name;
        this.docCount = docCount;
        this.vidCount = vidCount;
        this.quizCount = quizCount;
        this.enrolled = enrolled;
    }
    /**
     * No constructor sets these category and enrolment fields, so they hold values only when
     * filled by means other than these constructors.
     */
    private String catId;
    private String catName;
    private String description;
    private boolean isEnrolled;

    /** A tile of the plan page's course grid: a title and image with its document, test and video counts. */
    public Course(String title, String image, int docCount, int quizCount, int vidCount) {
        // Here courseId and name stay null, so getCourseId returns null for such a tile. The count
        // order is doc, quiz, video, while the eight-argument form takes doc, video, quiz, so
        // passing arguments in the other form's order silently swaps the quiz and video counts.
        this.title = title;
        this.image = image;
        this.docCount = docCount;
        this.quizCount = quizCount;
        this.vidCount = vidCount;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getSubCourseCount() {
        return subCourseCount;
    }

    public ArrayList<SubCourse> getSubCourses() {
        return subCourses;
    }

    public String getTitle() {
        return title;
    }

    public boolean getShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public String getImage() {
        return image;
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

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getDescription() {
        return description;
    }

    public boolean getIsEnrolled() {
        return isEnrolled;
    }

    public void setSubCourses(ArrayList<SubCourse> subCourses) {
        this.subCourses = subCourses;
    }

    /** Display flags of a course row: the divider under it, and whether it is shown opened. */
    private boolean showDivider = true;
    /**
     * Starts false while showDivider starts true, so a new course row has a divider and is not
     * shown opened until the setters change them.
     */
    private boolean expanded;

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
