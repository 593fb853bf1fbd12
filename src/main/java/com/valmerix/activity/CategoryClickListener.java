/*
 * Handles a tap on a category in the search screen. Any shown search results are cleared first. A
 * normal category then turns the list into a single horizontal row scrolled to the tapped item,
 * loads that category's content and marks its position in the selected-category adapter. The
 * show-all entry instead restores the full list in a two-column grid.
 */
package com.valmerix.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.datamodels.Category;

public final class CategoryClickListener implements View.OnClickListener {
    public final SearchActivity.CategoryAdapter holder;
    public final Category category;
    public final SearchActivity.CategoryAdapter.ViewHolder viewHolder;

    public CategoryClickListener(SearchActivity.CategoryAdapter holder, Category category,
                                 SearchActivity.CategoryAdapter.ViewHolder viewHolder) {
        this.holder = holder;
        this.category = category;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        SearchActivity sa = holder.activity;
        if (sa.searchResults.size() != 0) {
            sa.searchResults.clear();
            sa.searchResultAdapter.notifyDataSetChanged();
        }

        Category cat = category;
        // "-1" stands for the entry that shows all categories again
        if (!cat.getId().equalsIgnoreCase("-1")) {
            SearchActivity.CategoryAdapter.ViewHolder vh = viewHolder;
            // The name comes from categoryList at the holder's current adapter position, not from
            // the captured category.
            sa.selectedCategoryName = sa.categoryList.get(vh.getAdapterPosition()).getCategoryName();
            LinearLayoutManager lm = new LinearLayoutManager(sa, 1, false);
            // The manager is created vertical (1) and then switched to horizontal (0), so the list
            // ends up as one scrolling row.
            lm.setOrientation(0);
            sa.rvCategories.setLayoutManager(lm);
            sa.rvCategories.scrollToPosition(vh.getAdapterPosition());
            sa.loadCategoryContent(cat.getId());
            sa.selectedCategoryAdapter.selectedPosition = vh.getAdapterPosition();
            sa.selectedCategoryAdapter.notifyDataSetChanged();
        } else {
            sa.rvCategories.setLayoutManager(new GridLayoutManager(sa, 2));
            sa.categoryList.clear();
            // The visible list is refilled from allCategories before this adapter is told to
            // redraw.
            sa.categoryList.addAll(sa.allCategories);
            holder.notifyDataSetChanged();
        }
    }
}
