package com.valmerix.datamodels;

/**
 * One content item of a user's feed (document, video or test) as the server sends it.
 */
public class Feed {
    private long conId;
    private String type;
    private String iconLink;
    private String thumbnailLink;

    public long getConId() {
        return conId;
    }

    public String getType() {
        return type;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }
}
