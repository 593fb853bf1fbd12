/*
 * Lets one object stand where either an RxJava Throwable consumer or a CourseSelectCallback is
 * needed. accept takes the error without rethrowing it, and both course-selection events return at
 * once.
 */
package com.valmerix.activity;

import com.valmerix.callback.CourseSelectCallback;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLoggingConsumer implements Consumer<Throwable>, CourseSelectCallback {
    @Override
    public final void accept(Throwable th) throws Throwable {
        th.getMessage();
    }

    @Override
    public final void onCourseSelected() {
    }

    @Override
    public final void onSelectionCancelled() {
    }
}
