/*
 * Read-only holder of a content item's numeric id, content type, type and title. Nothing here
 * assigns them, so they keep Java defaults.
 */
package com.valmerix.datamodels;

public class Content {
    private long conId;
    private String contentType;
    private String type;
    private String title;

    public long getConId() {
        return conId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
