/*
 * Holds one uploaded item from the server: an id, a type, a title and two links. All are Strings
 * behind getters with no null fallback, so a field missing from the reply reads as null.
 */
package com.valmerix.model;

/** One item a teacher uploaded, opened like a feed item. */
public class UploadedTeachcontent {
    private String conId;
    private String type;
    private String title;
    private String iconLink;
    private String thumbnailLink;

    public String getConId() {
        return conId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }
}
