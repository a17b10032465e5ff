package com.valmerix.datamodels;

import java.util.ArrayList;

public class CourseDictionary {
    private ArrayList<Course> purchasedCourses;

    public ArrayList<Course> getPurchasedCourses() {
        return purchasedCourses;
    }
}
