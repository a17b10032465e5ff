/*
 * A Gson type token for a ChatList list, read by loadData for recommended_people.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.ChatList;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$6 extends TypeToken<ArrayList<ChatList>> {
    public DiscussTabViewModel$6() {}
}
