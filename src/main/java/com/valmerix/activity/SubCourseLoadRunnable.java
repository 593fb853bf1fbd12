/*
 * Runnable that reloads the sub-course screen by calling loadCourse with the activity's
 * currentCourse, read when run rather than when created.
 */
package com.valmerix.activity;

public final class SubCourseLoadRunnable implements Runnable {
    public final SubCourseActivity__ activity;

    @Override
    public final void run() {
        this.activity.loadCourse(this.activity.currentCourse);
    }

    public SubCourseLoadRunnable(SubCourseActivity__ subCourseActivity__) {
        this.activity = subCourseActivity__;
    }
}
