/*
 * A Gson type token for a Course list, read by loadData for enrolled_courses.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.Course;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$7 extends TypeToken<ArrayList<Course>> {
    public DiscussTabViewModel$7() {}
}
