/*
 * Handles a click on the search toolbar icon by emptying the search text and, once a search
 * adapter exists, its suggestion list.
 */
package com.valmerix.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.valmerix.R;

/**
 * Clears the search text unless the search icon is still shown.
 */
public final class ClearSearchClickListener implements View.OnClickListener {
    public final JoinNewCourseActivity activity;

    public ClearSearchClickListener(JoinNewCourseActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // The check compares the shared constant state of the shown Drawable with that of the search icon.
        Drawable drawable = activity.binding.toolbar.searchIcon.getDrawable();
        Drawable searchDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_search_black);
        if (drawable == null || searchDrawable == null
                || drawable.getConstantState() != searchDrawable.getConstantState()) {
            activity.binding.toolbar.searchEditText.getText().clear();
            // Suggestions are cleared and refreshed only after the adapter has been created, so
            // the shown list and its backing list stay in step.
            if (activity.searchAdapter != null) {
                activity.suggestions.clear();
                activity.searchAdapter.refresh();
            }
        }
    }
}
