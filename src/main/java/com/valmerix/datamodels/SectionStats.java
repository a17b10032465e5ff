/*
 * Exposes the result through getters only. getSections is the one getter that guards against null;
 * every other String getter returns null when its field was never filled. isResultCalculating and
 * isResultDeclared are independent booleans, and nothing here stops both from being true or both
 * from being false.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

/**
 * The result of one attempted test (route Test_Result): its state (being calculated, declared),
 * the user's counts, score, rank, time and accuracy against the averages, and one Section a part
 * of the test. Counts and numbers arrive as strings.
 */
public class SectionStats {
    private boolean isInfinity;
    private int bundleId;
    private String score;
    private String maxScore;
    /**
     * rank and totalStudents belong together, for example "12" of "340"; both are strings, so
     * comparing them needs parsing first.
     */
    private String rank;
    private String totalStudents;
    private boolean isResultCalculating;
    private boolean isResultDeclared;
    /**
     * resultTime and resultDate are separate strings, and nothing in this class combines or parses
     * them.
     */
    private String resultTime;
    private String resultDate;
    private String adMessage;
    private ArrayList<Section> sections;
    private String totalQuestions;
    private String correct;
    private String incorrect;
    /**
     * percentile and percentage are distinct figures; averagePercentage is the average that
     * percentage is set against.
     */
    private String percentile;
    private String percentage;
    private String averagePercentage;
    /**
     * timeTaken, averageTime, accuracy and averageAccuracy pair each of the user's figures with
     * its average, all as strings in whatever format the server sends.
     */
    private String timeTaken;
    private String averageTime;
    private String accuracy;
    private String averageAccuracy;
    private boolean isRated;

    public boolean isInfinity() {
        return isInfinity;
    }

    public int getBundleId() {
        return bundleId;
    }

    public String getScore() {
        return score;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public String getRank() {
        return rank;
    }

    public String getTotalStudents() {
        return totalStudents;
    }

    public boolean isResultCalculating() {
        return isResultCalculating;
    }

    public boolean isResultDeclared() {
        return isResultDeclared;
    }

    public String getResultTime() {
        return resultTime;
    }

    public String getResultDate() {
        return resultDate;
    }

    public String getAdMessage() {
        return adMessage;
    }

    public ArrayList<Section> getSections() {
        // When sections is null, each call builds a new empty list, so anything added to it is
        // lost. Only a non-null field is returned shared.
        return sections == null ? new ArrayList<>() : sections;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    public String getCorrect() {
        return correct;
    }

    public String getIncorrect() {
        return incorrect;
    }

    public String getPercentile() {
        return percentile;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getAveragePercentage() {
        return averagePercentage;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public String getAverageTime() {
        return averageTime;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getAverageAccuracy() {
        return averageAccuracy;
    }

    public boolean isRated() {
        return isRated;
    }

    /** One part of the test: its name and the user's correct answers of its questions. */
    public static class Section {
        private String name;
        private String correct;
        /**
         * Paired with correct, this gives the part's share: "7" correct of "10" is 0.7 once both
         * strings are parsed; a "0" total must be guarded before dividing.
         */
        private String totalQuestions;

        public String getName() {
            return name;
        }

        public String getCorrect() {
            return correct;
        }

        public String getTotalQuestions() {
            return totalQuestions;
        }
    }
}
