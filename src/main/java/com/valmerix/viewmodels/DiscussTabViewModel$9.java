/*
 * A Gson type token for a RecentContent list, read by loadData for recently_viewed_course_wise
 * entries.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.RecentContent;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$9 extends TypeToken<ArrayList<RecentContent>> {
    public DiscussTabViewModel$9() {}
}
