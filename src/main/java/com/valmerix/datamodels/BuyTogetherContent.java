package com.valmerix.datamodels;

import java.util.ArrayList;

/** Courses that go well with what the user has bought, offered together on My purchases. */
public class BuyTogetherContent {
    private ArrayList<Course> courses;

    public ArrayList<Course> getCourses() {
        return courses == null ? new ArrayList<>() : courses;
    }
}
