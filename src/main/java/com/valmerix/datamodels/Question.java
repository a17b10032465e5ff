/*
 * Holds one test question with options a to e, its answer, solution and metadata, plus the user's
 * own answer in answerString. markAnswer, unMarkAnswer, clearAnswers and editTextAnswer each
 * rewrite only that string. Being transient, it stays out of Java serialization and starts as ""
 * on a newly constructed object.
 */
package com.valmerix.datamodels;

public class Question {
    private long time;
    private String a;
    private String b;
    private String c;
    private String d;
    private String e;
    private String answer;
    private String sol;
    private String ques;
    private int answerType;
    private int questionDifficultyLevel;
    private String testId;
    private transient String answerString = "";

    public long getTime() {
        return time;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getE() {
        return e;
    }

    public String getAnswer() {
        return answer;
    }

    public String getSol() {
        return sol;
    }

    public String getQues() {
        return ques;
    }

    public int getAnswerType() {
        return answerType;
    }

    public int getQuestionDifficultyLevel() {
        return questionDifficultyLevel;
    }

    public String getTestId() {
        return testId;
    }

    public String getAnswerString() {
        return answerString;
    }

    /**
     * Appends the option only when it is absent, so marking "A", then "B", then "A" again gives
     * "AB". The check is a substring test, so an option already contained in a longer mark is not
     * added again.
     */
    public void markAnswer(String option) {
        if (!answerString.contains(option)) answerString += option;
    }

    /**
     * Removes every occurrence of option: with "AB", unmarking "A" leaves "B", and unmarking an
     * absent option leaves the string unchanged.
     */
    public void unMarkAnswer(String option) {
        answerString = answerString.replace(option, "");
    }

    public void clearAnswers() {
        answerString = "";
    }

    /**
     * Replaces the whole string with typed text instead of combining marked options.
     */
    public void editTextAnswer(String text) {
        answerString = text;
    }
}
