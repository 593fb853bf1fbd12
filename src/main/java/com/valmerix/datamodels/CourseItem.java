/*
 * Holds a course's numeric id and title, with getters only.
 */
package com.valmerix.datamodels;

public class CourseItem {
    private long courseId;
    private String title;

    public long getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }
}
