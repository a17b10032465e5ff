package com.valmerix.datamodels;

public class QuestionItem {
    private String question;
    /** Where the question shows in the video, in seconds. */
    private long time;

    public String getQuestion() {
        return question;
    }

    public long getTime() {
        return time;
    }

    public long time() {
        return time;
    }
}
