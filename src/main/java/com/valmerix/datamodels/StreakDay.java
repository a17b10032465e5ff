package com.valmerix.datamodels;

public class StreakDay {
    private String date;
    public boolean isToday;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
