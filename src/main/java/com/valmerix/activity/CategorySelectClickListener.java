/*
 * Handles a click on a category tile in the join-course screen. Every click first empties the
 * sub-category list if it holds items. A real category turns the category list into one horizontal
 * row scrolled to the clicked tile, hides the header, loads that category's sub-categories,
 * highlights the tile and changes the heading. The id "-1" instead puts the list back into a
 * two-column grid refilled from allCategories.
 */
package com.valmerix.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.datamodels.Category;

public final class CategorySelectClickListener implements View.OnClickListener {
    public final JoinNewCourseActivity.CategoryAdapter adapter;
    public final JoinNewCourseActivity.CategoryAdapter.CategoryViewHolder holder;
    public final Category category;

    public CategorySelectClickListener(JoinNewCourseActivity.CategoryAdapter categoryAdapter, JoinNewCourseActivity.CategoryAdapter.CategoryViewHolder categoryViewHolder, Category clickedCategory) {
        this.adapter = categoryAdapter;
        this.holder = categoryViewHolder;
        this.category = clickedCategory;
    }

    @Override
    public final void onClick(View view) {
        // The position is read from the holder at click time, because a recycled holder can be
        // bound to a different row than when the listener was made.
        int i = this.holder.getAdapterPosition();
        JoinNewCourseActivity.CategoryAdapter categoryAdapter = this.adapter;
        // Clearing only when the list holds items avoids a needless redraw of the sub-category
        // adapter.
        if (categoryAdapter.activity.subCategoryList.size() != 0) {
            categoryAdapter.activity.subCategoryList.clear();
            categoryAdapter.activity.subCategoryAdapter.notifyDataSetChanged();
        }
        Category clickedCategory = this.category;
        // The id "-1" restores the full category grid
        if (!clickedCategory.getId().equalsIgnoreCase("-1")) {
            // The name is taken from the clicked category.
            categoryAdapter.activity.selectedCategoryName = clickedCategory.getName();
            // The manager is built vertical and then switched, so the final layout is a
            // horizontal, non-reversed row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(categoryAdapter.activity, LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            categoryAdapter.activity.binding.rvCategories.setLayoutManager(linearLayoutManager);
            categoryAdapter.activity.binding.rvCategories.scrollToPosition(i);
            // The header is hidden. Nothing in this handler makes it visible
            // again.
            categoryAdapter.activity.binding.headerLayout.setVisibility(View.GONE);
            categoryAdapter.activity.loadSubCategories(clickedCategory.getId());
            // The highlight is stored on mainCategoryAdapter, which is redrawn in full so the
            // previously highlighted tile loses its mark.
            categoryAdapter.activity.mainCategoryAdapter.selectedPosition = i;
            categoryAdapter.activity.mainCategoryAdapter.notifyDataSetChanged();
            categoryAdapter.activity.binding.tvHeading.setText(R.string.select_a_sub_category);
            return;
        }
        // This branch leaves selectedCategoryName and the heading text as the other branch last
        // set them.
        categoryAdapter.activity.binding.rvCategories.setLayoutManager(new GridLayoutManager(categoryAdapter.activity, 2));
        categoryAdapter.activity.categoryList.clear();
        categoryAdapter.activity.categoryList.addAll(categoryAdapter.activity.allCategories);
        // This refreshes the adapter held by this listener, while the other branch refreshes
        // mainCategoryAdapter.
        categoryAdapter.notifyDataSetChanged();
    }
}
