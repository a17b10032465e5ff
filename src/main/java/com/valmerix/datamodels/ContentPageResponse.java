/*
 * Carries the data for one opened content page: its body text, questions, timed video topics,
 * course links, permission flags and rating figures. Most fields are only read. Scroll position,
 * selected text, total video time, last-update time and deep link have setters, so a screen can
 * record its state on the same object. The nested VideopartsTopicsList describes one timed topic
 * of a video; it is built with a start time and title, and its bold flag is set later.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class ContentPageResponse {
    private String conId;
    private String content;
    /**
     * Holds Question entries and stays null when nothing fills it, so callers should check before
     * iterating.
     */
    private ArrayList<Question> contentQuestions;
    private String guidWithType;
    /**
     * scrollPosition and selectedWebText default to 0 and null and change only through their
     * setters, which lets a reading screen keep its place on this object.
     */
    private int scrollPosition;
    private String selectedWebText;
    private int totalVideoTime;
    private String type;
    private ArrayList<VideopartsTopicsList> videopartsTopicsList;
    private String lastUpdateTime;
    private String subCourseId;
    private String courseId;
    private String deepLink;
    private String duration;
    private String title;
    private String userId;
    /**
     * Both flags default to false, so a page whose data omits them reads as neither permitted nor
     * purchasable.
     */
    private boolean isPermission;
    private boolean isPurchaseable;
    private String errorMessage;
    private String name;
    private String image;
    /**
     * views, avgRating and ratingsCount are strings, so showing them needs no conversion, but
     * comparing or summing them needs parsing.
     */
    private String views;
    private String avgRating;
    private String ratingsCount;
    private String rated;

    public String getConId() {
        return conId;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<Question> getContentQuestions() {
        return contentQuestions;
    }

    public String getGuidWithType() {
        return guidWithType;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public String getSelectedWebText() {
        return selectedWebText;
    }

    public int getTotalVideoTime() {
        return totalVideoTime;
    }

    public void setTotalVideoTime(int totalVideoTime) {
        this.totalVideoTime = totalVideoTime;
    }

    public String getType() {
        return type;
    }

    public ArrayList<VideopartsTopicsList> getVideopartsTopicsList() {
        return videopartsTopicsList;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isPermission() {
        return isPermission;
    }

    public boolean isPurchaseable() {
        return isPurchaseable;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getViews() {
        return views;
    }

    public String getAvgRating() {
        return avgRating;
    }

    public String getRatingsCount() {
        return ratingsCount;
    }

    public String getRated() {
        return rated;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setSelectedWebText(String selectedWebText) {
        this.selectedWebText = selectedWebText;
    }

    public static class VideopartsTopicsList {
        /**
         * A boxed Integer; the constructor autoboxes its int argument, so an instance built
         * through it never has a null start time, though one filled in another way may.
         */
        private Integer startTime;
        private String title;
        /**
         * Starts false and changes only through setBold.
         */
        private boolean isBold;

        public VideopartsTopicsList(int startTime, String title) {
            this.startTime = startTime;
            this.title = title;
        }

        public Integer getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public boolean isBold() {
            return isBold;
        }

        public void setBold(boolean isBold) {
            this.isBold = isBold;
        }
    }
}
