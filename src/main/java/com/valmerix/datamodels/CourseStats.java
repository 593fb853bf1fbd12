/*
 * Holds a learner's course statistics: question and test counts, correct and incorrect answers,
 * times, accuracy, percentile, rank, documents viewed and a list of test results. Most values have
 * two getters under different names that return the same field. Correct and incorrect counts and
 * all times are Strings, so callers must parse them before doing arithmetic.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class CourseStats {
    /**
     * These are Strings, while attemptedQuestions and totalQuestions are ints. Integer.parseInt on
     * a null or non-numeric value throws NumberFormatException.
     */
    private String correct;
    private String incorrect;
    private int attemptedQuestions;
    private int totalQuestions;
    private int testsAttempted;
    private int totalTests;
    private String averageTime;
    private String totalTime;
    private String learningTime;
    private String accuracy;
    private String avPercentile;
    private int rank;
    private int docsViewed;
    private int totalDocs;
    private ArrayList<Test> results;

    public String getCorrect() {
        return correct;
    }

    /**
     * Same field as getCorrect. The other paired getters in this class work the same way, so
     * renaming or changing a field's type means updating both of its getters.
     */
    public String getCorrectCount() {
        return correct;
    }

    public String getIncorrect() {
        return incorrect;
    }

    public String getIncorrectCount() {
        return incorrect;
    }

    public int getAttemptedQuestions() {
        return attemptedQuestions;
    }

    public int getTotalAttemptedQuestions() {
        return attemptedQuestions;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public int getQuestionCount() {
        return totalQuestions;
    }

    public int getTestsAttempted() {
        return testsAttempted;
    }

    public int getTotalTests() {
        return totalTests;
    }

    public String getAverageTime() {
        return averageTime;
    }

    public String getAverageTimePerQuestion() {
        return averageTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getTotalTestsTime() {
        return totalTime;
    }

    public String getLearningTime() {
        return learningTime;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getAverageAccuracy() {
        return accuracy;
    }

    public String getAvPercentile() {
        return avPercentile;
    }

    public String getAveragePercentile() {
        return avPercentile;
    }

    public int getRank() {
        return rank;
    }

    public int getAverageRank() {
        return rank;
    }

    public int getDocsViewed() {
        return docsViewed;
    }

    public int getTotalDocs() {
        return totalDocs;
    }

    public ArrayList<Test> getResults() {
        return results;
    }

    /**
     * Returns the same list object as getResults.
     */
    public ArrayList<Test> getTests() {
        return results;
    }
}
