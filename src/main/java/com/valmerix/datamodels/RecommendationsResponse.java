package com.valmerix.datamodels;

import java.util.ArrayList;

public class RecommendationsResponse {
    private ArrayList<Content> content;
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
