/*
 * A Gson type token for a String list, read by loadData for courseId_list.
 */
package com.valmerix.viewmodels;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$3 extends TypeToken<ArrayList<String>> {
    public DiscussTabViewModel$3() {}
}
