/*
 * Wraps an answer about forum history: a status string, a message and a list of posts, all read
 * through getters only.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class ForumHistoryResponse {
    private String status;
    private String message;
    private ArrayList<ForumPost> posts;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ForumPost> getPosts() {
        return posts;
    }
}
