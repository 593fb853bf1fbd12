/*
 * Holds first-stage search results in three separate lists: contents, tests and courses. Each
 * getter returns its list as it is, without a null check.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class SearchAllV1Response {
    private ArrayList<SearchContent> contents;
    private ArrayList<Test> tests;
    private ArrayList<Course> courses;

    public ArrayList<SearchContent> getContents() {
        return contents;
    }

    public ArrayList<Test> getTests() {
        return tests;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }
}
