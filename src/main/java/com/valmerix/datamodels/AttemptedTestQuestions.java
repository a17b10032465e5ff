package com.valmerix.datamodels;

import java.util.ArrayList;

public class AttemptedTestQuestions {
    private ArrayList<Question> questions;

    public ArrayList<Question> getQuestions() {
        return questions;
    }
}
