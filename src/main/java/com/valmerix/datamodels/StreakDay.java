package com.valmerix.datamodels;

public class StreakDay {
    private String date;
    /** Seconds learned that day, as the server sends it; 0 for a day with no row. */
    private long time;
    public boolean isToday;

    public String getDate() {
        return date;
    }

    public long getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
