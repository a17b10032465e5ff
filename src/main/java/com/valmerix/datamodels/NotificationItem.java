package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/**
 * One of the user's notifications, under the keys of a pushed one, so that as JSON it is the
 * notification_string that NotificationRecieverActivity routes.
 */
public class NotificationItem {
    @SerializedName("NotificationTitle")
    private String title;
    @SerializedName("NotificationDesc")
    private String description;
    @SerializedName("NotificationTypeValue")
    private String typeValue;
    @SerializedName("NotificationName")
    private String name;
    @SerializedName("ContentGuid")
    private String contentGuid;
    @SerializedName("ContentLink")
    private String contentLink;
    @SerializedName("ReceivedDateTime")
    private String receivedDateTime;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
