package com.valmerix.datamodels.contentPage;

public class ContentPageList {
    private long conId;
    private long contentId;
    private long id;
    private String quizId;
    private String quizTitle;
    private String title;
    private String type;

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
