/*
 * Single-method callback that receives a CourseSubFragment instance from its caller.
 */
package com.valmerix.fragment;

public interface CourseSubFragmentCallback {
    void onCourseSubFragmentReady(CourseSubFragment csf);
}
