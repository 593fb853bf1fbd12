/*
 * Click listener for the partner-courses row of the course-type dialog. It shows the loader,
 * checks the partner radio button and sets the activity's course type to 2. It then closes the
 * dialog, sets the type label and loads the course list.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.valmerix.R;
import com.valmerix.databinding.CourseOptionBinding;

public final class PartnerCourseClickListener implements View.OnClickListener {
    public final JoinNewCourseActivity activity;
    public final CourseOptionBinding binding;

    @Override
    public final void onClick(View view) {
        this.activity.binding.loaderLayout.container.setVisibility(View.VISIBLE);
        this.binding.rbPartnerCourses.setChecked(true);
        // Course type 2 is set before loadCourses runs, so the load uses the partner type.
        this.activity.courseType = 2;
        if (this.binding.rbPartnerCourses.isChecked()) {
            // The dialog is dismissed only while the activity is neither finishing nor destroyed,
            // so a window is never dismissed from a dead activity.
            if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                this.activity.courseTypeDialog.dismiss();
            }
            this.activity.binding.tvCourseType.setText(this.activity.getString(R.string.partner_courses));
            // The loader shown at the top stays visible until loadCourses or its callers hide it.
            JoinNewCourseActivity.loadCourses(this.activity);
        }
    }

    public PartnerCourseClickListener(JoinNewCourseActivity joinNewCourseActivity, CourseOptionBinding courseOptionBinding) {
        this.activity = joinNewCourseActivity;
        this.binding = courseOptionBinding;
    }
}
