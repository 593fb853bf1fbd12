/*
 * Holds one read-only flag that tells whether incorrect questions exist.
 */
package com.valmerix.datamodels;

public class InCorrectQuestionCountModel {
    private boolean hasIncorrectQuestions;

    public boolean hasIncorrectQuestions() {
        return hasIncorrectQuestions;
    }
}
