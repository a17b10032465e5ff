package com.valmerix.datamodels;

import java.util.ArrayList;

/** A test's questions, with the test itself (its title and guid). */
public class AttemptedTestQuestions {
    private ArrayList<Question> questions;
    private ArrayList<Test> test;

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public ArrayList<Test> getTest() {
        return test;
    }
}
