/*
 * A TimerTask that runs one delayed course search for the join-new-course screen, using the text
 * it was given. It runs on the Timer's thread, so the clear path is posted to the UI thread
 * through ClearSearchRunnable. searchCourses receives the activity and the text as a string.
 */
package com.valmerix.activity;

import android.text.Editable;

import java.util.TimerTask;

public final class SearchDebounceTask extends TimerTask {
    public final SearchTextWatcher3 watcher;
    public final Editable text;

    public SearchDebounceTask(SearchTextWatcher3 searchTextWatcher, Editable editable) {
        this.watcher = searchTextWatcher;
        this.text = editable;
    }

    // Searches for queries of two or more characters, otherwise clears the results.
    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        Editable editable = this.text;
        if (editable.length() >= 2) {
            JoinNewCourseActivity.searchCourses(this.watcher.activity, editable.toString());
        } else {
            this.watcher.activity.runOnUiThread(new ClearSearchRunnable(this));
        }
    }
}
