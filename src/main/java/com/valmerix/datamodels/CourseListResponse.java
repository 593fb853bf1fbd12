/*
 * Wraps one list of courses; getCourses returns it, or null if it was never set.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class CourseListResponse {
    private ArrayList<Course> courses;

    public ArrayList<Course> getCourses() {
        return courses;
    }
}
