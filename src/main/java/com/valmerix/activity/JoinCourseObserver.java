/*
 * Receives the course list for JoinNewCourseActivity from an RxJava stream and switches its screen
 * between the list and the empty state. Each emission first hides the loader, the list and the
 * loading view, then shows either the courses or a message in the empty state. An error shows
 * "Could not load courses".
 */
package com.valmerix.activity;

import android.view.View;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class JoinCourseObserver implements Observer {
    public final JoinNewCourseActivity activity;

    public JoinCourseObserver(JoinNewCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        th.getMessage();
        activity.binding.loaderLayout.container.setVisibility(View.GONE);
        activity.binding.courseListLayout.setVisibility(View.GONE);
        activity.binding.emptyState.loadingView.setVisibility(View.GONE);
        activity.binding.emptyState.emptyStateView.setVisibility(View.VISIBLE);
        activity.binding.emptyState.emptyStateText.setText("Could not load courses");
        activity.binding.emptyState.emptyStateText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onNext(Object obj) {
        // The stream must emit an ArrayList; any other type throws ClassCastException.
        ArrayList arrayList = (ArrayList) obj;
        arrayList.size();
        JoinNewCourseActivity activity = this.activity;
        activity.binding.loaderLayout.container.setVisibility(View.GONE);
        activity.binding.courseListLayout.setVisibility(View.GONE);
        activity.binding.emptyState.loadingView.setVisibility(View.GONE);
        if (arrayList.size() == 0) {
            // Courses are cleared and the adapter notified even on an empty result, so entries
            // from an earlier emission do not stay behind the empty state.
            activity.courses.clear();
            activity.courseAdapter.notifyDataSetChanged();
            activity.binding.emptyState.emptyStateView.setVisibility(View.VISIBLE);
            activity.binding.emptyState.emptyStateText.setText("No Courses Found");
            activity.binding.emptyState.emptyStateText.setVisibility(View.VISIBLE);
            return;
        }
        activity.courses.size();
        // The list is replaced rather than appended to, and the adapter is notified before the
        // list is made visible again.
        activity.courses.clear();
        activity.courses.addAll(arrayList);
        activity.courses.size();
        activity.courseAdapter.notifyDataSetChanged();
        activity.binding.emptyState.emptyStateView.setVisibility(View.GONE);
        activity.binding.emptyState.emptyStateText.setVisibility(View.GONE);
        activity.binding.courseListLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
