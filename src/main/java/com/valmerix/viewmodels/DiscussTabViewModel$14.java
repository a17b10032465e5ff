/*
 * A Gson type token for a NotificationItem list, read by loadData for notification_list entries.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.NotificationItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$14 extends TypeToken<ArrayList<NotificationItem>> {
    public DiscussTabViewModel$14() {}
}
