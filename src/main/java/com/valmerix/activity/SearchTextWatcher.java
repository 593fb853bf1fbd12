/*
 * Watches the general search field on SearchActivity. The first keystroke logs one
 * Search_Screen_Typing analytics event, and the clear icon shows only while the field is
 * non-empty. After each edit the watcher either searches at once or restarts a three-second
 * debounced search. The debounce branch also hides the progress overlay and empties the shown
 * results.
 */
package com.valmerix.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.valmerix.util.ProgressWheel;

public final class SearchTextWatcher implements TextWatcher {

  public final SearchActivity activity;

  public SearchTextWatcher(SearchActivity worker) {
    this.activity = worker;
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
    SearchActivity searchActivity = this.activity;
    // typingLogged is set after the first log, so the event is not sent again while it stays true.
    if (!searchActivity.typingLogged) {
      searchActivity.firebaseAnalytics.logEvent("Search_Screen_Typing", null);
      this.activity.typingLogged = true;
    }
    if (charSequence.length() != 0) {
      ((ImageView) this.activity.binding.ivClear).setVisibility(View.VISIBLE);
    } else {
      ((ImageView) this.activity.binding.ivClear).setVisibility(View.GONE);
    }
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    String trim = editable.toString().trim();
    // This needs more than three characters: "ab " (length 3) takes the delayed branch, and the
    // runnable, which only needs three, then searches "ab".
    if (editable.length() > 0 && editable.length() > 3 && editable.charAt(editable.length() - 1) == ' ') {
      SearchActivity searchActivity = this.activity;
      if (!searchActivity.lastSearchText.equalsIgnoreCase(trim)) {
        SearchActivity searchActivity2 = this.activity;
        SearchActivity.performSearch(searchActivity2, trim, searchActivity2.binding.rlProgress, (ProgressWheel) searchActivity2.binding.progressWheel);
      }
    } else {
      SearchActivity searchActivity3 = this.activity;
      searchActivity3.handler.removeCallbacks(searchActivity3.pendingSearch);
      SearchActivity searchActivity4 = this.activity;
      searchActivity4.pendingSearch = new SearchTextRunnable(this, editable, trim);
      SearchActivity searchActivity5 = this.activity;
      searchActivity5.handler.postDelayed(searchActivity5.pendingSearch, 3000);
      this.activity.binding.rlProgress.setVisibility(8);
      this.activity.lastSearchText = "";
      this.activity.searchResults.clear();
      this.activity.searchAdapter.notifyDataSetChanged();
    }
  }
}
