package com.valmerix.model;

/** One test in another user's top results. */
public class OtherUsersTopResultsItem {
    private String quizGuid;
    private String title;
    private String score;

    public String getQuizGuid() {
        return quizGuid;
    }

    public String getTitle() {
        return title;
    }

    public String getScore() {
        return score;
    }
}
