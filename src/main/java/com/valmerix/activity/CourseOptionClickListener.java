/*
 * Handles choosing the "All Courses" option in JoinNewCourseActivity's filter dialog. It hides the
 * empty state, checks the option's radio and resets selectedIndex to 0. It then copies every
 * course into filteredCourses, closes the dialog, sets the filter label and refreshes the adapter.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.RadioButton;

import com.valmerix.databinding.CourseOptionBinding;

public final class CourseOptionClickListener implements View.OnClickListener {
    public final JoinNewCourseActivity activity;
    public final CourseOptionBinding binding;

    public CourseOptionClickListener(JoinNewCourseActivity joinNewCourseActivity, CourseOptionBinding courseOptionBinding) {
        this.activity = joinNewCourseActivity;
        this.binding = courseOptionBinding;
    }

    public final void onClick(View view) {
        JoinNewCourseActivity joinNewCourseActivity = this.activity;
        joinNewCourseActivity.bindingHolder.emptyState.container.setVisibility(View.GONE);
        CourseOptionBinding courseOptionBinding = this.binding;
        courseOptionBinding.courseRadio.setChecked(true);
        joinNewCourseActivity.selectedIndex = 0;
        if (courseOptionBinding.courseRadio.isChecked()) {
            // With no courses at all, filteredCourses is left as it was rather than cleared.
            if (joinNewCourseActivity.allCourses.size() > 0) {
                joinNewCourseActivity.filteredCourses.clear();
                joinNewCourseActivity.filteredCourses.addAll(joinNewCourseActivity.allCourses);
            }
            // The dialog is dismissed only while the activity is alive; the label and adapter
            // refresh happen either way.
            if (!joinNewCourseActivity.isFinishing() && !joinNewCourseActivity.isDestroyed()) {
                joinNewCourseActivity.filterDialog.dismiss();
            }
            joinNewCourseActivity.bindingHolder.filterText.setText("All Courses");
            joinNewCourseActivity.courseAdapter.notifyDataSetChanged();
        }
    }
}
