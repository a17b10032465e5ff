/*
 * Holds a server reply's message and int status, along with a blocked flag and a forum id and url;
 * there are only getters, so the values are read-only here.
 */
package com.valmerix.datamodels;

public class StatusMessage {
    private String message;
    private int status;
    private boolean isBlocked;
    private String forumId;
    private String url;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public String getForumId() {
        return forumId;
    }

    public String getUrl() {
        return url;
    }
}
