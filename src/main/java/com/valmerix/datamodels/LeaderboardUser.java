/*
 * Holds one leaderboard row with an image URL, a name, a streak count and total minutes, all
 * read-only strings, so counts need parsing before any arithmetic.
 */
package com.valmerix.datamodels;

public class LeaderboardUser {
    private String imageUrl;
    private String name;
    private String streakCount;
    private String totalMinutes;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getStreakCount() {
        return streakCount;
    }

    public String getTotalMinutes() {
        return totalMinutes;
    }
}
