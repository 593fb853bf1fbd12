/*
 * Callback that hands a chosen CourseActivity_Depricated to whoever listens for it.
 */
package com.valmerix.activity;

public interface CourseSelectionListener {
    void onCourseSelected(CourseActivity_Depricated course);
}
