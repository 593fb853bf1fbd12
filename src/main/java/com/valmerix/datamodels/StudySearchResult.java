/*
 * Holds the courses found by a study search as one list.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class StudySearchResult {
    private ArrayList<Course> results;

    public ArrayList<Course> getResults() {
        return results;
    }
}
