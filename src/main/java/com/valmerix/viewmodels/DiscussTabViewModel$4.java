/*
 * A Gson type token for a ChatGroup list, read by loadData for group_list.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.ChatGroup;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$4 extends TypeToken<ArrayList<ChatGroup>> {
    public DiscussTabViewModel$4() {}
}
