package com.valmerix.Course;

/** Hilt's injector of CourseActivity: the activity component implements it. */
public interface CourseActivity_GeneratedInjector {
    void injectCourseActivity(CourseActivity activity);
}
