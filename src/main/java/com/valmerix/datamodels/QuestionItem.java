package com.valmerix.datamodels;

public class QuestionItem {
    private String question;

    public String getQuestion() {
        return question;
    }
}
