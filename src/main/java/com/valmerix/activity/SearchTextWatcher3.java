/*
 * Watches JoinNewCourseActivity's course search box. During each edit it swaps the search bar
 * icon: a close icon while there is text, and the search icon with the results panel hidden when
 * the box is empty. After each edit it restarts the activity's shared searchTimer, so
 * SearchDebounceTask runs only once typing pauses for searchDelay milliseconds.
 */
package com.valmerix.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valmerix.R;

import java.util.Timer;

public final class SearchTextWatcher3 implements TextWatcher {
    public final JoinNewCourseActivity activity;

    public SearchTextWatcher3(JoinNewCourseActivity joinNewCourseActivity) {
        this.activity = joinNewCourseActivity;
    }

    // Restarts the debounce timer on every edit.
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        JoinNewCourseActivity joinNewCourseActivity = this.activity;
        // A cancelled Timer cannot schedule new tasks, so a new one replaces it. Cancelling also
        // drops the search still pending from the previous keystroke.
        joinNewCourseActivity.searchTimer.cancel();
        joinNewCourseActivity.searchTimer = new Timer();
        // With searchDelay 500, three letters typed 200 ms apart schedule three tasks. Only the
        // third survives, and it fires 500 ms after the last letter.
        joinNewCourseActivity.searchTimer.schedule(new SearchDebounceTask(this, editable), joinNewCourseActivity.searchDelay.longValue());
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // TextUtils.isEmpty treats null and zero-length text alike.
        if (!TextUtils.isEmpty(charSequence)) {
            this.activity.binding.searchBar.ivSearchIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.activity, R.drawable.ic_close_black_24dp));
            return;
        }
        // Clearing the box hides the results at once instead of waiting for the debounced search.
        this.activity.binding.searchBar.searchResultLayout.setVisibility(View.GONE);
        this.activity.binding.searchBar.ivSearchIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.activity, R.drawable.ic_search_black));
    }
}
