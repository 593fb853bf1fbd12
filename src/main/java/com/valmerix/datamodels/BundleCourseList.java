/*
 * Wraps one list of Course entries, returned as stored and null until set.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class BundleCourseList {
    private ArrayList<Course> courses;

    public ArrayList<Course> getCourses() {
        return courses;
    }
}
