/*
 * A Gson type token for a Course list, read by loadData for unAttempted_course_list.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.Course;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$15 extends TypeToken<ArrayList<Course>> {
    public DiscussTabViewModel$15() {}
}
