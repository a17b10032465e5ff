/*
 * Holds one read-only value, the total learning days, kept as a string.
 */
package com.valmerix.datamodels;

public class LastStreakData {
    private String totalLearningDays;

    public String getTotalLearningDays() {
        return totalLearningDays;
    }
}
