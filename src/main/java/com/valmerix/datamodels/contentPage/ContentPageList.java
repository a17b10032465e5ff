/*
 * One entry of a content page list, such as a quiz, keyed by conId and type. It is made either
 * through the constructor or filled from outside. It has only getters, so no code can change an
 * entry through this class once it exists.
 */
package com.valmerix.datamodels.contentPage;

public class ContentPageList {
    private long conId;
    private long contentId;
    private long id;
    private String quizId;
    private String quizTitle;
    private String title;
    private String type;
    private String courseId;
    private String subCourseId;
    private String guid;
    private String iconLink;
    private String thumbnailLink;
    private boolean isPaid;
    private String duration;
    private String questionCount;

    /**
     * Sets seven fields. contentId and id stay 0, isPaid stays false, and quizTitle, courseId,
     * guid, iconLink and thumbnailLink stay null. So getCourseId returns null for an entry made
     * here, while getSubCourseId returns what was passed.
     */
    public ContentPageList(long conId, String type, String quizId, String title, String duration,
                           String questionCount, String subCourseId) {
        this.conId = conId;
        this.type = type;
        this.quizId = quizId;
        this.title = title;
        this.duration = duration;
        this.questionCount = questionCount;
        this.subCourseId = subCourseId;
    }

    public long getConId() {
        return conId;
    }

    public long getContentId() {
        return contentId;
    }

    public long getId() {
        return id;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getQuizTitle() {
        return quizTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getGuid() {
        return guid;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public String getQuestionCount() {
        return questionCount;
    }
}
