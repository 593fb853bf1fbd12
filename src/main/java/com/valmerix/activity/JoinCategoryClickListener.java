/*
 * Category tap handler for JoinNewCourseActivity: it hides the header, search, title and empty
 * views and logs two analytics events. It then either stores the tapped category and asks for
 * confirmation, or opens the category's subcategories directly.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import com.valmerix.callback.ItemClickCallback;

public final class JoinCategoryClickListener implements ItemClickCallback {
    public final JoinNewCourseActivity joinCourseActivity;

    @Override
    public void onItemClick(int position, View v) {
        // headerView and titleView become INVISIBLE and keep their space, while the search and
        // empty layouts become GONE.
        joinCourseActivity.binding.headerView.setVisibility(View.INVISIBLE);
        joinCourseActivity.binding.searchLayout.getRoot().setVisibility(View.GONE);
        joinCourseActivity.binding.titleView.setVisibility(View.INVISIBLE);
        joinCourseActivity.binding.emptyLayout.setVisibility(View.GONE);
        Bundle bundle1 = new Bundle();
        bundle1.putString("Cat_Name", joinCourseActivity.categoryList.get(position).getName());
        joinCourseActivity.firebaseAnalytics.logEvent("Sub_Category_Click", bundle1);
        joinCourseActivity.firebaseAnalytics.logEvent("ExploreCourses_OtherCourses", null);
        // When confirmation is required, the category's id, name, icon and position are saved in
        // the activity's selected* fields and selectedPage is reset to 0 before showConfirmation
        // runs. Otherwise the same four values go straight to openSubCategories.
        if (joinCourseActivity.requiresConfirmation) {
            joinCourseActivity.selectedPage = 0;
            joinCourseActivity.selectedCategoryId = joinCourseActivity.categoryList.get(position).getId();
            joinCourseActivity.selectedCategoryName = joinCourseActivity.categoryList.get(position).getName();
            joinCourseActivity.selectedCategoryIcon = joinCourseActivity.categoryList.get(position).getIcon();
            joinCourseActivity.selectedPosition = position;
            joinCourseActivity.showConfirmation();
        } else {
            joinCourseActivity.openSubCategories(joinCourseActivity.categoryList.get(position).getId(), joinCourseActivity.categoryList.get(position).getName(), joinCourseActivity.categoryList.get(position).getIcon(), position);
        }
    }

    public JoinCategoryClickListener(JoinNewCourseActivity activity) {
        this.joinCourseActivity = activity;
    }
}
