/*
 * A Gson type token for a GetStartedBlock.ChecklistItem list, read by loadData for
 * get_started_block entries.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.GetStartedBlock;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$23 extends TypeToken<ArrayList<GetStartedBlock.ChecklistItem>> {
    public DiscussTabViewModel$23() {}
}
