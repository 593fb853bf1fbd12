/*
 * Leaves search mode in JoinNewCourseActivity. It clears the flag and the query text, empties any
 * results list, then swaps the search layout for the main content.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.EditText;

public final class ClearInputClickListener implements View.OnClickListener {

  public final JoinNewCourseActivity activity;

  public ClearInputClickListener(JoinNewCourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {

    activity.isSearchActive = false;
    activity.binding.searchLayout.etSearch.getText().clear();
    // With no adapter there is nothing on screen to refresh, so the results list is left
    // untouched.
    if (activity.searchAdapter != null) {
      activity.searchResults.clear();
      activity.searchAdapter.notifyDataSetChanged();
    }
    activity.binding.contentLayout.setVisibility(View.VISIBLE);
    activity.binding.searchLayout.getRoot().setVisibility(View.GONE);
  }
}
