/*
 * A Gson type token for a FeedItem list, read by loadData for saved_doc_video_data_list.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.FeedItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$20 extends TypeToken<ArrayList<FeedItem>> {
    public DiscussTabViewModel$20() {}
}
