/*
 * A Gson type token for a Content list, read by loadData for recommended_content.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.Content;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$12 extends TypeToken<ArrayList<Content>> {
    public DiscussTabViewModel$12() {}
}
