package com.valmerix.Course;

/** Hilt's injector of SubCourseActivity: the activity component implements it. */
public interface SubCourseActivity_GeneratedInjector {
    void injectSubCourseActivity(SubCourseActivity activity);
}
