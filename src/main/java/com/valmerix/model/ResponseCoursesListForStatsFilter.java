/*
 * The reply of NewApiInterface.getCoursesListForStatsFilter, wrapping its list of course entries.
 */
package com.valmerix.model;

import java.util.ArrayList;

public class ResponseCoursesListForStatsFilter {
    private ArrayList<CoursesListForStatsFilterData> courseList;

    public ArrayList<CoursesListForStatsFilterData> getCourseList() {
        return courseList;
    }
}
