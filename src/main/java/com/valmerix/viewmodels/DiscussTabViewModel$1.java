/*
 * A Gson type token for a Course list, read by loadData for get_cat_course_for_user.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.Course;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$1 extends TypeToken<ArrayList<Course>> {
    public DiscussTabViewModel$1() {}
}
