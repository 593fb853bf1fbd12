/*
 * Groups a list of tests, returned as the same list object.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class TestGroup {
    private ArrayList<Test> tests;

    public ArrayList<Test> getTests() {
        return tests;
    }
}
