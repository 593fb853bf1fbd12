/*
 * Applies a category picked in the explore header to the ExploreFragment held by the wrapping
 * ExploreCallback. It shows the loading view, clears the course list only when the id differs from
 * the current category, and logs an analytics event. Only when canRefresh is set does it store the
 * key, name and id, reset paging to page 0 and reload the courses.
 */
package com.valmerix.fragment;

import com.valmerix.callback.CategoryCallback;

public final class ExploreCategoryListener implements CategoryCallback {
    public final ExploreFragment.ExploreCallback listener;

    @Override
    public final void onCategorySelected(int i, String str, String str2) {
        this.listener.fragment.headerTitle = "Entrance Exams";
        this.listener.fragment.binding.loadingView.setVisibility(0);
        if (i != this.listener.fragment.currentCategory.id) {
            this.listener.fragment.courses.clear();
            this.listener.fragment.adapter.notifyDataSetChanged();
        }
        this.listener.fragment.analytics.logEvent("LearnScr_headerCourseScr_exploreAll", androidx.appcompat.view.menu.d.stringBundle("Cat_Name", str2));
        if (this.listener.fragment.canRefresh) {
            ExploreFragment exploreFragment = this.listener.fragment;
            exploreFragment.categoryKey = str;
            exploreFragment.categoryName = str2;
            exploreFragment.categoryId = i;
            // Paging restarts at 0 so the new category loads from its first page.
            exploreFragment.pageIndex = 0;
            ExploreFragment.loadCourses(exploreFragment);
        }
    }

    public ExploreCategoryListener(ExploreFragment.ExploreCallback exploreCallback) {
        this.listener = exploreCallback;
    }
}
