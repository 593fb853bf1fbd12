/*
 * Click listener for a child category row in the search screen. It logs a "Child_Category_Click"
 * analytics event with the category name. In selection mode it selects the category; otherwise it
 * opens it, passing the holder's current adapter position with the category id and name.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import com.valmerix.datamodels.Category;

public final class SubCategoryClickListener implements View.OnClickListener {
    public final SearchActivity.CategoryAdapter adapterListener;
    public final Category category;
    public final SearchActivity.CategoryAdapter.CategoryViewHolder holder;

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("Cat_Name", this.category.getCatName());
        // The analytics event is logged before either branch, so it is recorded for both selecting
        // and opening.
        this.adapterListener.activity.firebaseAnalytics.logEvent("Child_Category_Click", bundle);
        // isSelectionMode is read at click time, so the same listener follows the activity's
        // current mode.
        if (this.adapterListener.activity.isSelectionMode) {
            // getAdapterPosition is read at click time, not at binding time, so the position stays
            // right after rows move.
            SearchActivity.selectCategory(this.adapterListener.activity, this.category.getCatId(), this.category.getCatName(), this.holder.getAdapterPosition());
        } else {
            this.adapterListener.activity.openCategory(this.holder.getAdapterPosition(), this.category.getCatId(), this.category.getCatName());
        }
    }

    public SubCategoryClickListener(SearchActivity.CategoryAdapter categoryAdapter, Category category, SearchActivity.CategoryAdapter.CategoryViewHolder categoryViewHolder) {
        this.adapterListener = categoryAdapter;
        this.category = category;
        this.holder = categoryViewHolder;
    }
}
