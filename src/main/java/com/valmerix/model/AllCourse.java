/*
 * Holds one course id, read through getCourseId; nothing here sets it.
 */
package com.valmerix.model;

public class AllCourse {
    private long courseId;

    public long getCourseId() {
        return courseId;
    }
}
