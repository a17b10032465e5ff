/*
 * A Gson type token for a FeedItem list, read by loadData for upvoted_question_data.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.FeedItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$18 extends TypeToken<ArrayList<FeedItem>> {
    public DiscussTabViewModel$18() {}
}
