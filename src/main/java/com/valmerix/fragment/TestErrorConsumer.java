/*
 * Logs an "Er_atmptTest" analytics event through the recommended test fragment for each value it
 * receives, without using the value itself.
 */
package com.valmerix.fragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class TestErrorConsumer implements Consumer {
    public final RecommendedTestFragment fragment;

    public TestErrorConsumer(RecommendedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) throws Throwable {
        this.fragment.analytics.logEvent("Er_atmptTest", null);
    }
}
