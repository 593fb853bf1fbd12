/*
 * Holds a single suggestion title, read through its one getter.
 */
package com.valmerix.datamodels;

public class CourseSuggestion {
    private String title;

    public String getTitle() {
        return title;
    }
}
