/*
 * Runs one debounced search on SearchActivity, posted by SearchTextWatcher after three seconds
 * with no further edits.
 */
package com.valmerix.activity;

import android.text.Editable;

import com.valmerix.util.ProgressWheel;

public final class SearchTextRunnable implements Runnable {
  private final SearchTextWatcher watcher;

  private final Editable editable;

  private final String text;

  public SearchTextRunnable(SearchTextWatcher watcher, Editable editable, String text) {
    this.watcher = watcher;
    this.editable = editable;
    this.text = text;
  }

  @Override
  public final void run() {
    // Length is read when this runs, but text was captured when it was posted; the equality check
    // skips a query that an immediate space-triggered search already sent.
    if (this.editable.length() >= 3 && !this.watcher.activity.lastSearchText.equalsIgnoreCase(this.text)) {
      SearchActivity searchActivity = this.watcher.activity;
      SearchActivity.performSearch(searchActivity, this.text, searchActivity.binding.rlProgress, (ProgressWheel) searchActivity.binding.progressWheel);
    }
  }
}
