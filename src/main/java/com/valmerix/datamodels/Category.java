package com.valmerix.datamodels;

/** One category of courses (a level of the category tree shown when joining a course). */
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

    public int getOrderBy() {
        return orderBy;
    }
}
