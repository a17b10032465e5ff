/*
 * A Gson type token for a TimelineViewedContent list, read by loadData for
 * viewed_doc_video_data_list entries.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.TimelineViewedContent;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$19 extends TypeToken<ArrayList<TimelineViewedContent>> {
    public DiscussTabViewModel$19() {}
}
