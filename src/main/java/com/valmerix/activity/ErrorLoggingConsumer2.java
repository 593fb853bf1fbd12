package com.valmerix.activity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs an analytics event when the stream reports an error.
 */
public final class ErrorLoggingConsumer2 implements Consumer<Throwable> {
    public final JoinNewCourseActivity activity;
    public ErrorLoggingConsumer2(final JoinNewCourseActivity activity) {this.activity = activity;}

    /**
     * The throwable is ignored. Every error logs the same event with no parameters.
     */
    @Override
    public final void accept(final Throwable o) throws Throwable {
        activity.analytics.logEvent("Er_atmptTest",null);
    }
}
