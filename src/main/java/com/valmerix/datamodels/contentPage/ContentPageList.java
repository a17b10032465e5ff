package com.valmerix.datamodels.contentPage;

public class ContentPageList {
    private long conId;
    private long contentId;
    private long id;
    private String quizId;
    private String quizTitle;
    private String title;
    private String type;
    private String duration;
    private String questionCount;
    private String subCourseId;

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
}
