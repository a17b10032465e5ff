/*
 * Holds the GetAnalysisNew reply behind getters over private fields. There are no setters, so
 * values come only from decoding the reply. Fifteen of the figures are Strings, and the two
 * insight lists hold Strings and are returned as stored.
 */
package com.valmerix.model;

import java.util.ArrayList;

/** The user's overall test analysis: learning time, accuracy, percentile and rank, time, attempts and insights. */
public class ResponseNewAnalysis {
    /**
     * Figures such as accuracy, percentile and rank arrive as text. Any sum, comparison or chart
     * value needs parsing, and Integer.parseInt throws on a blank or non-numeric string.
     */
    private String learningTime;
    private String timeUnit;
    private String learningTimeDescription;
    private String testsAttempted;
    private String accuracy;
    private String totalQuestions;
    private String correctAnswers;
    private String incorrectAnswers;
    private String correctIncorrect;
    private String percentile;
    private String rank;
    private String timeTaken;
    private String attemptPercentage;
    private String availableQuestions;
    private String attemptedQuestions;
    /**
     * Both insight getters return the stored list with no empty fallback, unlike ProfileData or
     * PurchasesData, so a reply without the list leaves it null here.
     */
    private ArrayList<String> goodInsights;
    private ArrayList<String> badInsights;

    public String getLearningTime() {
        return learningTime;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public String getLearningTimeDescription() {
        return learningTimeDescription;
    }

    public String getTestsAttempted() {
        return testsAttempted;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    public String getCorrectAnswers() {
        return correctAnswers;
    }

    public String getIncorrectAnswers() {
        return incorrectAnswers;
    }

    public String getCorrectIncorrect() {
        return correctIncorrect;
    }

    public String getPercentile() {
        return percentile;
    }

    public String getRank() {
        return rank;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public String getAttemptPercentage() {
        return attemptPercentage;
    }

    public String getAvailableQuestions() {
        return availableQuestions;
    }

    public String getAttemptedQuestions() {
        return attemptedQuestions;
    }

    public ArrayList<String> getGoodInsights() {
        return goodInsights;
    }

    public ArrayList<String> getBadInsights() {
        return badInsights;
    }
}
