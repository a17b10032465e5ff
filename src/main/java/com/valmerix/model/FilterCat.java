package com.valmerix.model;

/**
 * A category picked in the analysis filter: its name, id and position in the list (0 = all).
 */
public class FilterCat {
    private final String catName;
    private final int catId;
    private final int position;

    public FilterCat(String catName, int catId, int position) {
        this.catName = catName;
        this.catId = catId;
        this.position = position;
    }

    public String getCatName() {
        return catName;
    }

    public int getCatId() {
        return catId;
    }

    public int getPosition() {
        return position;
    }
}
