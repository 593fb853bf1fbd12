/*
 * Click handler for one entry in the join-course category list. A real category becomes the
 * selection: the list turns into a horizontal strip scrolled to it, the old subcategories are
 * cleared and new ones requested, the row is highlighted, the heading asks for a subcategory and
 * the click is logged. The entry with id "-1" instead returns the list to a two-column grid of all
 * categories.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.datamodels.Category;

public final class MainCategoryClickListener implements View.OnClickListener {
    public final JoinNewCourseActivity.CategoryListAdapter holder;
    public final JoinNewCourseActivity.CategoryListAdapter.CategoryViewHolder itemHolder;
    public final Category category;

    public MainCategoryClickListener(JoinNewCourseActivity.CategoryListAdapter holder, JoinNewCourseActivity.CategoryListAdapter.CategoryViewHolder itemHolder, Category category) {
        this.holder = holder;
        this.itemHolder = itemHolder;
        this.category = category;
    }

    @Override
    public final void onClick(View v) {
        // The position is read at click time, not bind time. It becomes selectedPosition, so it
        // must follow the adapter's order.
        int i = itemHolder.getAdapterPosition();
        // The "-1" id is compared ignoring case; any other id, including an empty one, is treated
        // as a real category.
        if (!category.getId().equalsIgnoreCase("-1")) {
            holder.activity.selectedCategoryName = category.getName();
            // Built vertical and then switched to horizontal on the next line, so the strip
            // scrolls sideways.
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.activity, LinearLayoutManager.VERTICAL, false);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.activity.binding.rvCategories.setLayoutManager(layoutManager);
            holder.activity.binding.rvCategories.scrollToPosition(i);
            holder.activity.binding.rvCategories.setVisibility(View.VISIBLE);
            // The list is cleared and the adapter notified before loadSubCategories, so the
            // previous category's subcategories disappear while the new ones load.
            holder.activity.subCategoryList.clear();
            holder.activity.subCategoryAdapter.notifyDataSetChanged();
            holder.activity.loadSubCategories(category.getId());
            // Set before the full notifyDataSetChanged, so the rebind draws the highlight on the
            // new row and removes it from the old one.
            holder.activity.categoryAdapter.selectedPosition = i;
            holder.activity.categoryAdapter.notifyDataSetChanged();
            holder.activity.binding.tvHeading.setText(R.string.select_a_sub_category);
            Bundle bundle = new Bundle();
            bundle.putString("Cat_Name", holder.activity.selectedCategoryName);
            holder.activity.firebaseAnalytics.logEvent("Main_Category_Click", bundle);
        } else {
            // The grid restores the full list: categoryList is refilled from allCategoryList and
            // this adapter is notified.
            holder.activity.binding.rvCategories.setLayoutManager(new GridLayoutManager(holder.activity, 2));
            holder.activity.categoryList.clear();
            holder.activity.categoryList.addAll(holder.activity.allCategoryList);
            holder.notifyDataSetChanged();
        }
    }
}
