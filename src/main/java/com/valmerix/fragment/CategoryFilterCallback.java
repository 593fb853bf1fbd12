/*
 * Handles a tap on a row of the category filter bottom sheet. It logs an analytics event, stores
 * the picked category name on the course list fragment and shows it in the filter label. It then
 * reruns the search with the fragment's current query and closes the sheet.
 */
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
        courseListFragment.getAnalytics().logEvent("SearchScr_all_tab_cat_filter_click", null);
        courseListFragment.setSearchCatName(courseListFragment.getCategoryFilterList().get(i).getName());
        courseListFragment.binding.tvCategoryFilter.setText(courseListFragment.getSearchCatName());
        // The label is set before this check. A pick of "All", in any letter case, therefore still
        // reads "All" on screen, but an empty category name is stored and passed to
        // loadSearchResults.
        if (courseListFragment.getSearchCatName().equalsIgnoreCase("All")) {
            courseListFragment.setSearchCatName("");
        }
        courseListFragment.loadSearchResults(courseListFragment.getQuery(), courseListFragment.getSearchCatName());
        this.dialog.dismiss();
    }
}
