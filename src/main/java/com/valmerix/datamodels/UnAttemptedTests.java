package com.valmerix.datamodels;

import java.util.ArrayList;

/** The tests of the user's courses that the user has not attempted yet. */
public class UnAttemptedTests {
    private ArrayList<Test> tests;

    public ArrayList<Test> getTests() {
        return tests;
    }
}
