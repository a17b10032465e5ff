package com.valmerix.util;

import java.util.ArrayList;

/** The local notifications the server has lined up for the user (kept as JSON by the Learn tab). */
public class OfflineNotificationObject {
    private ArrayList<Object> notifications;

    public ArrayList<Object> getNotifications() {
        return notifications;
    }
}
