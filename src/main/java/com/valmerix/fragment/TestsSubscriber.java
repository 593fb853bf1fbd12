/*
 * Receives the unattempted-test answer for one course and updates AttemptedTestFragment2's
 * practice sheet. Each answer first hides the shimmer. Then, if the fragment is still added and
 * the answer has a test list, it appends the tests to selectedTests, refreshes the practice
 * adapter and swaps the course list for the chapter list titled with courseName. Errors only hide
 * the shimmer.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.datamodels.UnAttemptedTestResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The chapters with unattempted tests of the course picked in AttemptedTestFragment2's practice sheet
 * (getUnAttemptedTestWithCourseId): they fill the chapter list, which replaces the course list under the course's name.
 */
public final class TestsSubscriber implements Observer<UnAttemptedTestResponse> {
    private final AttemptedTestFragment2 fragment;
    private final String courseName;
    private final String courseId;

    public TestsSubscriber(AttemptedTestFragment2 fragment, String courseName, String courseId) {
        this.fragment = fragment;
        this.courseName = courseName;
        this.courseId = courseId;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(UnAttemptedTestResponse response) {
        fragment.binding.lrShimmerLayout.setVisibility(View.GONE);
        if (response == null || response.getTestList() == null || !fragment.isAdded()) {
            return;
        }
        // Tests are appended to what selectedTests already holds; nothing here clears it.
        fragment.selectedTests.addAll(response.getTestList());
        if (fragment.practiceAdapter != null) {
            fragment.practiceAdapter.notifyDataSetChanged();
        }
        // The swap needs both lists to exist; otherwise only the data changes.
        if (fragment.chapterList != null && fragment.courseList != null) {
            fragment.courseList.setVisibility(View.GONE);
            fragment.chapterList.setVisibility(View.VISIBLE);
            fragment.titleView.setText(courseName);
        }
    }

    @Override
    public void onError(Throwable e) {
        fragment.binding.lrShimmerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
    }
}
