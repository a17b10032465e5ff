/*
 * Holds recommended contents and tests as two lists; each getter returns null while its list is
 * unset.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class StreakRecommendations {
    private ArrayList<Content> contents;
    private ArrayList<Test> tests;

    public ArrayList<Content> getContents() {
        return contents;
    }

    public ArrayList<Test> getTests() {
        return tests;
    }
}
