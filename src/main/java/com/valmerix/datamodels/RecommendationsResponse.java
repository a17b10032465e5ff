/*
 * Holds the recommendation reply as three lists. content and test come from the JSON keys
 * "contents" and "tests" through SerializedName, while course uses its own field name; each getter
 * returns null for a list that is absent.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** GetRecommendations: the reply StreakRecommendations reads too (contents, tests). */
public class RecommendationsResponse {
    @SerializedName("contents")
    private ArrayList<Content> content;
    @SerializedName("tests")
    private ArrayList<Test> test;
    private ArrayList<Course> course;

    public ArrayList<Content> getContent() {
        return content;
    }

    public ArrayList<Test> getTest() {
        return test;
    }

    public ArrayList<Course> getCourse() {
        return course;
    }
}
