// PLACEHOLDER for home: replaced when the owner's class lands
package com.valmerix.adapter;

public class CourseListAdapter {
    public static void setSelectedIndex(int index) {
    }
}
