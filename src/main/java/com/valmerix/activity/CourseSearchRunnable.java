/*
 * Runs one debounced course search, posted by CourseSearchTextWatcher after three seconds with no
 * further edits.
 */
package com.valmerix.activity;

import android.text.Editable;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class CourseSearchRunnable implements Runnable {
  private final CourseSearchTextWatcher watcher;

  private final Editable editable;

  private final String text;

  public CourseSearchRunnable(CourseSearchTextWatcher watcher, Editable editable, String text) {
    this.watcher = watcher;
    this.editable = editable;
    this.text = text;
  }

  @Override
  public final void run() {
    // Length is read when this runs, but text was captured when it was posted; the equality check
    // skips a query that an immediate space-triggered search already sent.
    if (this.editable.length() >= 3 && !this.watcher.owner.lastSearchText.equalsIgnoreCase(this.text)) {
      SearchCourseActivity activity = this.watcher.owner;
      activity.performSearch(this.text, activity.binding.rlProgress, activity.binding.progressBar);
    }
  }
}
