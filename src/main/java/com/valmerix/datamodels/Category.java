// PLACEHOLDER for course: replaced when the owner's class lands
package com.valmerix.datamodels;

public class Category {
    private String id;
    private String title;
    private int orderBy;

    public Category(String id, String title, int orderBy) {
        this.id = id;
        this.title = title;
        this.orderBy = orderBy;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
