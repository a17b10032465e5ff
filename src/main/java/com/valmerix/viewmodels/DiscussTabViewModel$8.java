/*
 * A Gson type token for a Content list, read by loadData for recently_viewed.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.Content;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$8 extends TypeToken<ArrayList<Content>> {
    public DiscussTabViewModel$8() {}
}
