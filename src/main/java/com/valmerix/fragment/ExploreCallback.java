/*
 * Handles a category pick on the explore screen. It shows the loading view, clears the list when
 * the picked id differs from the selected category, and logs the pick with its name. If the
 * fragment is active, it also stores slug, name and id, resets paging to page 0 and reloads the
 * courses.
 */
package com.valmerix.fragment;

import android.os.Bundle;

import com.valmerix.callback.CategoryCallback;

public final class ExploreCallback implements CategoryCallback {
    public final ExploreFragment fragment;

    public ExploreCallback(ExploreFragment exploreFragment) {
        this.fragment = exploreFragment;
    }

    @Override
    public final void onCategorySelected(int categoryId, String slug, String name) {
        ExploreFragment exploreFragment = this.fragment;
        exploreFragment.binding.loadingView.setVisibility(0);
        // Picking the category that is already selected keeps the current items, though the
        // loading view is still made visible.
        if (categoryId != exploreFragment.selectedCategory.id) {
            exploreFragment.exploreItems.clear();
            exploreFragment.exploreAdapter.refresh();
        }
        Bundle bundle = androidx.appcompat.view.menu.d.stringBundle("Cat_Name", name);
        exploreFragment.analytics.logEvent("LearnScr_headerCourseScr_exploreAll", bundle);
        // When the fragment is not active, the pick is only logged and no reload is started from
        // here.
        if (exploreFragment.isActive) {
            exploreFragment.selectedSlug = slug;
            exploreFragment.selectedName = name;
            exploreFragment.selectedIndex = categoryId;
            exploreFragment.pageNumber = 0;
            ExploreFragment.reloadCourses(exploreFragment);
        }
    }
}
