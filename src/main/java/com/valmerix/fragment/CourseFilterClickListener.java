/*
 * Handles a tap on a category in the course filter bottom sheet. It logs an analytics event and
 * stores the chosen category on CourseFilterFragment. It then updates the labels, reloads the
 * courses, reruns the search with the category when one is active, and dismisses the sheet.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.R;
import com.valmerix.callback.ItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CourseFilterClickListener implements ItemClickListener {
    public Object dialog;
    public final Object object;

    public CourseFilterClickListener(CourseFilterFragment object, BottomSheetDialog dialog) {
        this.object = object;
        this.dialog = dialog;
    }
    public CourseFilterClickListener(String object, Object[] dialog) {
        this.object = dialog;
        this.dialog = object;
    }
    public CourseFilterClickListener() {
        this.dialog = null;
        this.object = null;
    }

    @Override
    public void onItemClick(int pos, View viewClicked) {
        // Assumes object is a CourseFilterFragment and dialog is a BottomSheetDialog, as the
        // fragment-and-dialog constructor sets them.
        CourseFilterFragment f = (CourseFilterFragment)object;
        f.firebaseAnalytics.logEvent("SearchScr_course_tab_cat_filter_click", null);
        f.selectedCategory = f.categories.get(pos).getName();
        f.binding.tvSelectedCategory.setText(f.selectedCategory);

        // "All" is matched case-insensitively and turned into an empty filter, which leaves
        // categoryFilter, categoryId and the view-all label at their previous values.
        if (f.selectedCategory.equalsIgnoreCase("All")) {
            f.selectedCategory = "";
        } else {
            f.showAllCourses = false;
            f.binding.tvViewAllCourses.setText(String.format(f.getString(R.string.view_all_courses_of) + " %s", f.selectedCategory));
            f.categoryFilter = f.selectedCategory;
            f.categoryId = f.categories.get(pos).getId();
        }

        // loadCourses receives only the search query, while searchCourses also receives the
        // selected category, which is empty for All.
        f.loadCourses(f.searchQuery);
        if (f.isSearching)
            CourseFilterFragment.searchCourses(f, f.searchQuery, f.selectedCategory);
        ((BottomSheetDialog) dialog).dismiss();
    }
}
