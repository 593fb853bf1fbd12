package com.valmerix.callback;

/** Result of the course picker. */
public interface CourseSelectCallback {
    void onCourseSelected();

    void onSelectionCancelled();
}
