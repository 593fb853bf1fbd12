/*
 * Pairs a sub-course's own course id with the id of its base course.
 */
package com.valmerix.datamodels;

public class SubCourseData {
    private String courseId;
    private String baseCourseId;

    public String getCourseId() {
        return courseId;
    }

    public String getBaseCourseId() {
        return baseCourseId;
    }
}
