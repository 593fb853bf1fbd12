package com.valmerix.datamodels;

public class CourseItem {
    private long courseId;

    public long getCourseId() {
        return courseId;
    }
}
