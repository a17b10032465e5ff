/*
 * A Gson type token for a Test list, read by loadData for recommended_test.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.Test;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$13 extends TypeToken<ArrayList<Test>> {
    public DiscussTabViewModel$13() {}
}
