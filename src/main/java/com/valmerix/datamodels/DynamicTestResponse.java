/*
 * Wraps a list of Question objects behind a single getter.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class DynamicTestResponse {
    private ArrayList<Question> questions;

    public ArrayList<Question> getQuestions() {
        return questions;
    }
}
