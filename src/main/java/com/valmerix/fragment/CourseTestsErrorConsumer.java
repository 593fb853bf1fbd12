package com.valmerix.fragment;

import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;

/** A failed chapter request of AttemptedTestFragment2's practice sheet: logged, and the shimmer is hidden. */
public final class CourseTestsErrorConsumer implements Consumer<Throwable> {
    private final AttemptedTestFragment2 fragment;

    public CourseTestsErrorConsumer(AttemptedTestFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        fragment.analytics.logEvent("Er_unAtmptTestWithCourseId", null);
        fragment.binding.lrShimmerLayout.post(() -> fragment.binding.lrShimmerLayout.setVisibility(View.GONE));
    }
}
