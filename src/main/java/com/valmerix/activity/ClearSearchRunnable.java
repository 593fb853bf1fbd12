/*
 * Run on the UI thread by the search debounce task when the query is too short; it empties the
 * course results and refreshes the list adapter.
 */
package com.valmerix.activity;

public final class ClearSearchRunnable implements Runnable {
    public final SearchDebounceTask debounceTask;

    public ClearSearchRunnable(SearchDebounceTask searchDebounceTask) {
        this.debounceTask = searchDebounceTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SearchDebounceTask searchDebounceTask = this.debounceTask;
        JoinNewCourseActivity joinNewCourseActivity = searchDebounceTask.watcher.activity;
        // With no adapter set, the list is left as it is.
        if (joinNewCourseActivity.courseAdapter != null) {
            joinNewCourseActivity.courseList.clear();
            searchDebounceTask.watcher.activity.courseAdapter.notifyDataSetChanged();
        }
    }
}
