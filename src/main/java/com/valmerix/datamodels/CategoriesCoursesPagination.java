/*
 * Carries one page of results as two separate lists, categories and courses, each null until set.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class CategoriesCoursesPagination {
    private ArrayList<CourseCategory> categories;
    private ArrayList<Course> courses;

    public ArrayList<CourseCategory> getCategories() {
        return categories;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }
}
