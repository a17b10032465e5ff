/*
 * Holds one content entry of a course as a flat record whose fields mix video, quiz, test and
 * pricing details. Values are read through getters. Only four mutators exist (setIsAttempted,
 * markViewed, setViewed and setReadStatus), so after loading only the attempted flag, the viewed
 * flag and the status string can change.
 */
package com.valmerix.datamodels;

public class ContentItem {
    /**
     * conId, contentId and id are three separate long identifiers, and nothing here links them, so
     * callers must pick whichever one their data fills.
     */
    private long conId;
    private long contentId;
    private String contentType;
    private int contentTypeId;
    private String duration;
    private String groupName;
    private String iconLink;
    private long id;
    private int itemType;
    private String price;
    /**
     * Counts and times such as questionCount, duration, testTime and timeLimit are kept as
     * strings, so any arithmetic needs parsing and must handle null or non-numeric text.
     */
    private String questionCount;
    private String quizId;
    private String status;
    private String testTime;
    private String timeLimit;
    private String title;
    private String type;
    private String videoUrl;
    /**
     * All five booleans default to false until something sets them; only isAttempted and isViewed
     * have mutators here.
     */
    private boolean isAttempted;
    private boolean isFree;
    private boolean isPractice;
    private boolean isPracticeTest;
    private boolean isViewed;

    public long getConId() {
        return conId;
    }

    public long getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public int getContentTypeId() {
        return contentTypeId;
    }

    public String getDuration() {
        return duration;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIconLink() {
        return iconLink;
    }

    public long getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public String getPrice() {
        return price;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getStatus() {
        return status;
    }

    public String getTestTime() {
        return testTime;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isAttempted() {
        return isAttempted;
    }

    public void setIsAttempted(boolean isAttempted) {
        this.isAttempted = isAttempted;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isPractice() {
        return isPractice;
    }

    public boolean isPracticeTest() {
        return isPracticeTest;
    }

    public boolean isViewed() {
        return isViewed;
    }

    /**
     * markViewed and setViewed do the same thing, and neither can reset the flag to false, so once
     * set the item stays viewed for the life of this object.
     */
    public void markViewed() {
        isViewed = true;
    }

    public void setViewed() {
        isViewed = true;
    }

    /** "1": read. */
    public void setReadStatus(String readStatus) {
        // Overwrites the same status field that getStatus returns, so any other status value held
        // there is replaced.
        this.status = readStatus;
    }
}
