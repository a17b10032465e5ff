package com.valmerix.datamodels;

import java.util.ArrayList;

/** One group of categories (for example "Entrance Exams") with the categories under it. */
public class SubCategoryDivided {
    private String title;
    private ArrayList<Category> subCategoryList;

    public String getTitle() {
        return title;
    }

    public ArrayList<Category> getSubCategoryList() {
        return subCategoryList != null ? subCategoryList : new ArrayList<>();
    }
}
