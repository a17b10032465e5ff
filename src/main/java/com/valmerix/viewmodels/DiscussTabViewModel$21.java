/*
 * A Gson type token for a Course list, read by loadData for top_classes.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.Course;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$21 extends TypeToken<ArrayList<Course>> {
    public DiscussTabViewModel$21() {}
}
