/*
 * Holds a list of Course objects and returns that same list, not a copy, from its one getter.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class CategoryCoursesResponse {
    private ArrayList<Course> bundlecourselist;

    public ArrayList<Course> getBundlecourselist() {
        return bundlecourselist;
    }
}
