/*
 * RxJava consumer that ignores the value it receives and only logs the Er_atmptTest analytics
 * event through the CourseListFragment it was created with.
 */
package com.valmerix.fragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {
    public final CourseListFragment fragment;
    public ErrorLogConsumer(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) throws Throwable {
        fragment.getAnalytics().logEvent("Er_atmptTest", null);
    }
}
