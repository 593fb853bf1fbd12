/*
 * The reply of NewApiInterface.getAnalysisNew. Every figure, counts and percentages alike, is held
 * as a String just as it arrives, so a caller that needs a number must parse it and cope with null
 * or non-numeric text; for example a rank of "12" parses, but a missing rank reads null. No field
 * has a setter, so the getters only read what the reply conversion filled in.
 */
package com.valmerix.model;

import java.util.ArrayList;

public class ResponseNewAnalysis {
    private String learningTime;
    private String totalTime;
    private String learningTimeDescription;
    private String testsAttempted;
    private String accuracy;
    private String correctAnswers;
    private String incorrectAnswers;
    private String totalQuestions;
    private String totalAvailableQuestions;
    private String attemptedQuestions;
    private String attemptPercentage;
    private String correctIncorrect;
    private String percentile;
    private String rank;
    private String averageTime;
    /**
     * Each insight is a line of text, not an object; either list reads null, not empty, when
     * nothing fills it, so check before iterating.
     */
    private ArrayList<String> insightsGood;
    private ArrayList<String> insightsBad;

    public String getLearningTime() {
        return learningTime;
    }

    public String getTotalTime() {
        return totalTime;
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

    public String getCorrectAnswers() {
        return correctAnswers;
    }

    public String getIncorrectAnswers() {
        return incorrectAnswers;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    public String getTotalAvailableQuestions() {
        return totalAvailableQuestions;
    }

    public String getAttemptedQuestions() {
        return attemptedQuestions;
    }

    public String getAttemptPercentage() {
        return attemptPercentage;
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

    public String getAverageTime() {
        return averageTime;
    }

    public ArrayList<String> getInsightsGood() {
        return insightsGood;
    }

    public ArrayList<String> getInsightsBad() {
        return insightsBad;
    }
}
