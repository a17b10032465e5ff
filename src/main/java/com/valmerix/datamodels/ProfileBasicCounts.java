/*
 * Holds a single read-only field, the learning time as a string.
 */
package com.valmerix.datamodels;

public class ProfileBasicCounts {
    private String learningTime;

    public String getLearningTime() {
        return learningTime;
    }
}
