/*
 * Holds one feed entry as a flat record whose fields cover answers, documents, tests, videos and
 * courses, with the item kind given by the ints type and typeId. Nearly all values, counts
 * included, are strings read through getters. Only type, upvoteCount and isUpvoted have setters,
 * so these are the only parts a caller can change after loading.
 */
package com.valmerix.datamodels;

public class FeedItem {
    private String answer;
    private String answerUserId;
    private String answerUserImage;
    private String answerUserName;
    private String attachment;
    private long contentId;
    private String contentType;
    private String courseId;
    private String courseImageUrl;
    /**
     * Kept as a plain string; no parsing or format check happens here.
     */
    private String date;
    /**
     * docCount, pageCount, questionCount, testCount, videoCount, upvoteCount and viewCount are
     * strings, so changing one means parsing it and writing a string back, and null or non-numeric
     * text must be handled before parsing.
     */
    private String docCount;
    private String feedId;
    private String heading;
    private String imageUrl;
    private String pageCount;
    private String pages;
    private String question;
    private String questionCount;
    private String questionId;
    private String quizId;
    private String rating;
    private String testCount;
    private String testId;
    private String text;
    private String thumbnailUrl;
    private String title;
    private String totalTime;
    /**
     * type and typeId are separate ints; setType changes only type and leaves typeId as loaded.
     */
    private int type;
    private int typeId;
    private String upvoteCount;
    private String userNames;
    private String videoCount;
    private String viewCount;
    /**
     * Defaults to false. Nothing here ties it to upvoteCount, so a caller flipping it must update
     * the count as well, for example changing "4" to "5" when setting it true.
     */
    private boolean isUpvoted;
    /**
     * id, feedId, questionId, quizId and testId are distinct string identifiers while contentId is
     * a long, and nothing here relates them.
     */
    private String id;
    private String subtitle;
    private String course;

    public String getAnswer() {
        return answer;
    }

    public String getAnswerUserId() {
        return answerUserId;
    }

    public String getAnswerUserImage() {
        return answerUserImage;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public String getAttachment() {
        return attachment;
    }

    public long getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public String getDate() {
        return date;
    }

    public String getDocCount() {
        return docCount;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getHeading() {
        return heading;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getPages() {
        return pages;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getRating() {
        return rating;
    }

    public String getTestCount() {
        return testCount;
    }

    public String getTestId() {
        return testId;
    }

    public String getText() {
        return text;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getUpvoteCount() {
        return upvoteCount;
    }

    /**
     * Takes the count as text, so the caller does the conversion, for example
     * Integer.parseInt("4") + 1 written back as "5".
     */
    public void setUpvoteCount(String upvoteCount) {
        this.upvoteCount = upvoteCount;
    }

    public String getUserNames() {
        return userNames;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public boolean isUpvoted() {
        return isUpvoted;
    }

    public void setUpvoted(boolean isUpvoted) {
        this.isUpvoted = isUpvoted;
    }

    public String getId() {
        return id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCourse() {
        return course;
    }
}
