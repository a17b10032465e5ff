package com.valmerix.datamodels;

public class TestFilterItem {
    private boolean isSelected;

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
