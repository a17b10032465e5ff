package com.valmerix.datamodels;

/** One day of the user's streak as the server keeps it: the date ("yyyy-MM-dd") and the seconds learned. */
public class StreakData {
    private String date;
    private long time;

    public String getDate() {
        return date;
    }

    public long getTime() {
        return time;
    }
}
