/*
 * Handles a pick in SearchTestFragment's category filter bottom sheet. It stores the chosen
 * category name, shows it as the title, reruns the search with the current query and closes the
 * sheet.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

public final class FilterItemClickListener implements ItemClickCallback {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final SearchTestFragment fragment;
    public FilterItemClickListener(SearchTestFragment fragment, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(int i, View view) {
        SearchTestFragment frg = this.fragment;
        frg.analytics.logEvent("SearchScr_test_tab_cat_filter_click", null);
        frg.setCatName(frg.getCategoryFilterList().get(i).getName());
        frg.binding.titleText.setText(frg.getCatName());
        // The title is set first so it still reads All, while the stored name for the All entry,
        // matched without regard to case, becomes empty.
        if (frg.getCatName().equalsIgnoreCase("All")) {
            frg.setCatName("");
        }
        frg.searchTests(frg.getQuery());
        dialog.dismiss();
    }
}
