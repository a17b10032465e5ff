package com.valmerix.datamodels;

public class Content {
    private long conId;
    private String contentType;
    private String type;

    public long getConId() {
        return conId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getType() {
        return type;
    }
}
