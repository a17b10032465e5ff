/*
 * Mixes int and string figures. The question, test and doc counts are ints, so ratios can be
 * computed directly, while correct, incorrect, the times and the averages are strings that need
 * parsing first.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

/** The test statistics of one course, category or duration, with the tests it counts (results). */
public class TestAnalysis {
    private String correct;
    private String incorrect;
    /**
     * Integer division truncates: 37 attempted of 50 gives 37 / 50 = 0, so a percentage needs 37 *
     * 100 / 50 = 74 or a cast to double, and a totalQuestions of 0 throws ArithmeticException.
     */
    private int attemptedQuestions;
    private int totalQuestions;
    private int testsAttempted;
    private int totalTests;
    private int docsViewed;
    private int totalDocs;
    /**
     * learningTime is set against totalLearningTime; both are strings in the server's format.
     */
    private String learningTime;
    private String totalLearningTime;
    private String avTime;
    private String avRank;
    private String avPercentile;
    private String avAccuracy;
    /**
     * Returned unguarded, so it may be null, unlike SectionStats.getSections.
     */
    private ArrayList<Test> results;

    public String getCorrect() {
        return correct;
    }

    public String getIncorrect() {
        return incorrect;
    }

    public int getAttemptedQuestions() {
        return attemptedQuestions;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public int getTestsAttempted() {
        return testsAttempted;
    }

    public int getTotalTests() {
        return totalTests;
    }

    public int getDocsViewed() {
        return docsViewed;
    }

    public int getTotalDocs() {
        return totalDocs;
    }

    public String getLearningTime() {
        return learningTime;
    }

    public String getTotalLearningTime() {
        return totalLearningTime;
    }

    public String getAvTime() {
        return avTime;
    }

    public String getAvRank() {
        return avRank;
    }

    public String getAvPercentile() {
        return avPercentile;
    }

    public String getAvAccuracy() {
        return avAccuracy;
    }

    public ArrayList<Test> getResults() {
        return results;
    }
}
