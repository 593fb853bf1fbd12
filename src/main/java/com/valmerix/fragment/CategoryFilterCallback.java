package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CategoryFilterCallback implements ItemClickCallback {
    public final BottomSheetDialog dialog;
    public final CourseListFragment fragment;

    public CategoryFilterCallback(CourseListFragment courseListFragment, BottomSheetDialog dialog) {
        this.fragment = courseListFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(int i, View view) {
        CourseListFragment courseListFragment = this.fragment;
        courseListFragment.analytics.logEvent("SearchScr_all_tab_cat_filter_click", null);
        // The label keeps the raw name, including "All". The filter value is cleared to empty for
        // "All" in any case.
        courseListFragment.selectedCategory = courseListFragment.categories.get(i).getName();
        courseListFragment.binding.categoryText.setText(courseListFragment.selectedCategory);
        if (courseListFragment.selectedCategory.equalsIgnoreCase("All")) {
            courseListFragment.selectedCategory = "";
        }
        // i must be a valid index into categories, or get(i) throws before any filtering.
        courseListFragment.filterCourses(courseListFragment.subjectId, courseListFragment.selectedCategory);
        this.dialog.dismiss();
    }
}
