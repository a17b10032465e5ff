/*
 * One test in a filter list with an id and a title; isSelected is its only mutable field, changed
 * through setSelected.
 */
package com.valmerix.datamodels;

public class TestFilterItem {
    private boolean isSelected;
    private String testId;
    private String title;

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getTestId() {
        return testId;
    }

    public String getTitle() {
        return title;
    }
}
