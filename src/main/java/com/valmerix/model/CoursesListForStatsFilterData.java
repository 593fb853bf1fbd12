/*
 * One course entry of ResponseCoursesListForStatsFilter: an int id, a courseId held as text, and a
 * name.
 */
package com.valmerix.model;

public class CoursesListForStatsFilterData {
    private int id;
    private String courseId;
    private String name;

    public CoursesListForStatsFilterData() {
    }

    /**
     * Sets only id; courseId and name stay null.
     */
    public CoursesListForStatsFilterData(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }
}
