/*
 * Wraps a list of questions together with the test they belong to. The three list getters all
 * return the same field.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class QuestionsResponse {
    private ArrayList<Question> questions;
    private Test testData;

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public ArrayList<Question> getQues() {
        return questions;
    }

    public ArrayList<Question> getQuestionList() {
        return questions;
    }

    public Test getTestData() {
        return testData;
    }
}
