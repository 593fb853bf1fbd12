/*
 * Applies the partner courses filter in RecentTestsFragment when its option is tapped. It shows
 * the filter bar, checks the radio button and sets selectedFilter to 2. Then it closes the filter
 * dialog, sets the partner courses title and loads partner courses.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.valmerix.R;
import com.valmerix.databinding.CourseOptionBinding;

public final class PartnerCoursesClickListener implements View.OnClickListener {

    public final RecentTestsFragment recentTestsFragment;
    public final CourseOptionBinding binding;

    public PartnerCoursesClickListener(RecentTestsFragment recentTestsFragment, CourseOptionBinding binding) {
        this.recentTestsFragment = recentTestsFragment;
        this.binding = binding;
    }


    @Override
    public final void onClick(View v) {

        final RecentTestsFragment rtf = this.recentTestsFragment;

        rtf.binding.filterLayout.setVisibility(View.VISIBLE);

        binding.rbPartnerCourses.setChecked(true);
        rtf.selectedFilter = 2;
        if (binding.rbPartnerCourses.isChecked()) {
            // The dialog is dismissed only while the hosting activity is neither finishing nor
            // destroyed, so the title and load still run either way.
            if (!rtf.requireActivity().isFinishing() && !rtf.requireActivity().isDestroyed()) {
                rtf.filterDialog.dismiss();
            }
            rtf.binding.tvFilterTitle.setText(rtf.getString(R.string.partner_courses));
            rtf.loadPartnerCourses();
        }
    }

}
