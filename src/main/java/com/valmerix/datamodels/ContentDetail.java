/*
 * Holds the details of one content item: ids (content, course, sub-course, base course, bundle,
 * file and rating guids), media fields, like and view counts kept as strings, and status and
 * message. It also holds nested lists of questions, related tags and timed video parts. Only four
 * fields can be changed after creation: scroll position, selected and deselected web text, and
 * saved time. Several fields have two accessors, a get-prefixed one and a bare one, and each pair
 * reads the same field, so either name gives the same value.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class ContentDetail {
    private String contentType;
    private String shareLink;
    private String likeCount;
    private ArrayList<QuestionItem> questions;
    private String viewCount;
    private String courseId;
    private String videoUrl;
    /**
     * A long, unlike the string course ids; getContentId and contentId both read it.
     */
    private long contentId;
    private String userImage;
    private String userName;
    private String contentTitle;
    /**
     * An int, read identically through getBundleId and bundleId.
     */
    private int bundleId;
    private String contentName;
    private String contentKey;
    private int start;
    private int end;
    /**
     * Writable along with selectedWebText, deselectedWebText and savedTime; every other field here
     * has only getters.
     */
    private int scrollPosition;
    private String selectedWebText;
    private String deselectedWebText;
    private String savedTime;
    private String guid;
    private String url;
    private String title;
    private String subCourseId;
    private int status;
    private String message;
    private int shortVideo;
    /**
     * Read through isSuccess(); false unless set from outside, since nothing here assigns it.
     */
    private boolean isSuccess;
    private String fileGuid;
    private String ratingGuid;
    /**
     * An int, not a boolean, despite the is- prefix on its accessor, so callers compare it with a
     * number.
     */
    private int isVideo;
    private boolean isNormalVimeo;
    private String baseCourseId;
    /** The body of the item; for flashcards, the cards as a JSON list. */
    private String content;
    private LeaderBoard leaderBoard;
    private ArrayList<RelatedTag> relatedTags;
    private ArrayList<VideoPartsTopic> videoPartsTopics;

    public String getContentType() {
        return contentType;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public ArrayList<QuestionItem> getQuestions() {
        return questions;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getContentId() {
        return contentId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public int getBundleId() {
        return bundleId;
    }

    public String getContentName() {
        return contentName;
    }

    public String getContentKey() {
        return contentKey;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public String getSelectedWebText() {
        return selectedWebText;
    }

    public void setSelectedWebText(String selectedWebText) {
        this.selectedWebText = selectedWebText;
    }

    public String getDeselectedWebText() {
        return deselectedWebText;
    }

    public void setDeselectedWebText(String deselectedWebText) {
        this.deselectedWebText = deselectedWebText;
    }

    public String getSavedTime() {
        return savedTime;
    }

    public void setSavedTime(String savedTime) {
        this.savedTime = savedTime;
    }

    public String getGuid() {
        return guid;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getShortVideo() {
        return shortVideo;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Second accessor for the same field: returns the same long as getContentId.
     */
    public long contentId() {
        return contentId;
    }

    public String fileGuid() {
        return fileGuid;
    }

    public String ratingGuid() {
        return ratingGuid;
    }

    public int isVideo() {
        return isVideo;
    }

    public boolean isNormalVimeo() {
        return isNormalVimeo;
    }

    public String getContent() {
        return content;
    }

    public String courseId() {
        return courseId;
    }

    public String baseCourseId() {
        return baseCourseId;
    }

    public int bundleId() {
        return bundleId;
    }

    public LeaderBoard getLeaderBoard() {
        return leaderBoard;
    }

    public ArrayList<RelatedTag> getRelatedTags() {
        return relatedTags;
    }

    /**
     * Returns the very list that getQuestions returns, null if it was never filled.
     */
    public ArrayList<QuestionItem> questions() {
        return questions;
    }

    public ArrayList<VideoPartsTopic> videoPartsTopics() {
        return videoPartsTopics;
    }

    /**
     * A topic name paired with its start time; both are set once in the constructor and never
     * changed here.
     */
    public static class VideoPartsTopic {
        private String topicName;
        private Integer startTime;

        public VideoPartsTopic(String topicName, Integer startTime) {
            this.topicName = topicName;
            this.startTime = startTime;
        }

        /**
         * Returns the boxed value, which may be null; unboxing a null result into an int throws
         * NullPointerException.
         */
        public Integer startTime() {
            return startTime;
        }

        public String topicName() {
            return topicName;
        }
    }

    /** The best score among the users who took this content's test. */
    public static class LeaderBoard {
        /**
         * Held as a String, so any numeric comparison needs parsing by the caller.
         */
        private String maxScore;

        public String getMaxScore() {
            return maxScore;
        }
    }

    /**
     * A tag related to the content; only its key name is exposed.
     */
    public static class RelatedTag {
        private String keyName;

        public String getKeyName() {
            return keyName;
        }
    }
}
