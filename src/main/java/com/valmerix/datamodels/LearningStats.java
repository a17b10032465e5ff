/*
 * Holds a user's learning statistics behind getters only, with no setters or constructor, so
 * nothing here changes a value once the fields are filled. The streak, time and totals are strings
 * and need parsing before arithmetic.
 */
package com.valmerix.datamodels;

public class LearningStats {
    /**
     * fiveXCount, sevenXCount and threeXCount are the only int figures; every other statistic in
     * this class is a string.
     */
    private int fiveXCount;
    private String learningTime;
    private String longestStreak;
    private int sevenXCount;
    private String streakCount;
    private String streakSaver;
    private int threeXCount;
    private String totalDocs;
    private String totalLearningDays;
    private String totalTests;

    public int getFiveXCount() {
        return fiveXCount;
    }

    public String getLearningTime() {
        return learningTime;
    }

    public String getLongestStreak() {
        return longestStreak;
    }

    public int getSevenXCount() {
        return sevenXCount;
    }

    public String getStreakCount() {
        return streakCount;
    }

    public String getStreakSaver() {
        return streakSaver;
    }

    public int getThreeXCount() {
        return threeXCount;
    }

    public String getTotalDocs() {
        return totalDocs;
    }

    public String getTotalLearningDays() {
        return totalLearningDays;
    }

    public String getTotalTests() {
        return totalTests;
    }
}
