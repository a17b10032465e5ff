package com.valmerix.datamodels;

import java.util.ArrayList;

/** The user's static content: the feature tiles of the Learn tab. */
public class UserContentData {
    private ArrayList<FeedItem> features;

    public ArrayList<FeedItem> getFeatures() {
        return features;
    }
}
