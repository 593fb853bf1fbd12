/*
 * Holds the list of recommended tests, returned as the same list object.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class RecommendedContentData {
    private ArrayList<Test> tests;

    public ArrayList<Test> getTests() {
        return tests;
    }
}
