/*
 * Holds a top scorer's id, image and name, each a read-only string.
 */
package com.valmerix.datamodels;

public class TopScorer {
    private String id;
    private String image;
    private String name;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
