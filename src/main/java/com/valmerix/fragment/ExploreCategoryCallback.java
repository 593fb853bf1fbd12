/*
 * Reacts to a category picked in the grouped list built by SubCategoriesResolver. It updates
 * ExploreFragment's header and logs analytics. When reloading is enabled, it also stores the
 * picked category and then loads that category's sub categories.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.View;

import com.valmerix.callback.CategoryCallback;

public final class ExploreCategoryCallback implements CategoryCallback {
    public final SubCategoriesResolver resolver;
    public ExploreCategoryCallback(SubCategoriesResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public final void onCategorySelected(int i, String guid, String name) {
        SubCategoriesResolver resolver = this.resolver;
        ExploreFragment frg = resolver.fragment;
        frg.headerTitle = "Entrance Exams";
        frg.binding.contentLayout.setVisibility(View.VISIBLE);
        // Picking a position other than the category adapter's current selection drops the old sub
        // categories at once; re-picking the same one keeps them on screen.
        if (i != frg.categoryAdapter.selectedPosition) {
            frg.subCategories.clear();
            frg.courseAdapter.notifyDataSetChanged();
        }
        Bundle bundle = androidx.appcompat.view.menu.d.stringBundle("Cat_Name", name);
        frg.analytics.logEvent("LearnScr_headerCourseScr_exploreAll", bundle);
        if (frg.reloadEnabled) {
            frg.catGuid = guid;
            frg.catName = name;
            frg.catId = i;
            // Paging restarts at 0 for the new category before loadSubCategories runs.
            frg.page = 0;
            ExploreFragment.loadSubCategories(frg);
        }
    }
}
