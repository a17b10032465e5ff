package com.valmerix.datamodels;

/**
 * One entry of the user's saved list. saveListType says what it is: 1 a content item (conId,
 * type, link), 2 a course (couId, image), 3 a test (id, couId).
 */
public class SavedList {
    private int saveListType;
    private String title;
    private String type;
    private String link;
    private String image;
    private long conId;
    private String couId;
    private String id;

    public int getSaveListType() {
        return saveListType;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public long getConId() {
        return conId;
    }

    public String getCouId() {
        return couId;
    }

    public String getId() {
        return id;
    }
}
