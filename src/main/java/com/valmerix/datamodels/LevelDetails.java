/*
 * Holds a user's level progress: the conRead and tests-attempted counts, plus a nested NewLevel
 * with the level number and its correct answers.
 */
package com.valmerix.datamodels;

public class LevelDetails {
    private int conRead;
    private NewLevel newLevel;
    private int testAttempted;

    public int getConRead() {
        return conRead;
    }

    public NewLevel getNewLevel() {
        return newLevel;
    }

    public int getTestAttempted() {
        return testAttempted;
    }

    /**
     * getNewLevel returns the field as it is, so it is null when no level was set and callers must
     * check before reading it.
     */
    public static class NewLevel {
        private int correctAnswers;
        private int level;

        public int getCorrectAnswers() {
            return correctAnswers;
        }

        public int getLevel() {
            return level;
        }
    }
}
