/*
 * Decides when the course search field triggers a search. A trailing space after at least three
 * characters searches at once. Any other edit cancels the queued runnable and posts a new one
 * three seconds out on the activity's handler. The activity's pendingSearch and lastSearchText are
 * the shared state, so at most one delayed search is queued.
 */
package com.valmerix.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class CourseSearchTextWatcher implements TextWatcher {

  public final SearchCourseActivity owner;

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
  }

  public CourseSearchTextWatcher(SearchCourseActivity activity) {
    this.owner = activity;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    String trim = editable.toString().trim();
    // Example: "ab " has length 3 and ends in a space, so it searches "ab" immediately even though
    // the trimmed text is two characters.
    if (editable.length() > 0 && editable.length() >= 3 && editable.charAt(editable.length() - 1) == ' ') {
      SearchCourseActivity activity = this.owner;
      if (!activity.lastSearchText.equalsIgnoreCase(trim)) {
        SearchCourseActivity activity2 = this.owner;
        activity.performSearch(trim, activity2.binding.rlProgress, activity2.binding.progressBar);
      }
    } else {
      SearchCourseActivity activity3 = this.owner;
      activity3.handler.removeCallbacks(activity3.pendingSearch);
      this.owner.pendingSearch = new CourseSearchRunnable(this, editable, trim);
      SearchCourseActivity activity5 = this.owner;
      activity5.handler.postDelayed(activity5.pendingSearch, 3000);
      this.owner.binding.llNoResults.setVisibility(View.GONE);
      // Emptying it lets the newly queued runnable search again, even for the text that was
      // searched last.
      this.owner.lastSearchText = "";
    }
  }
}
