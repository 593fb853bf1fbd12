/*
 * Handles a tap on one row of the leave-category list. It flips that category in the activity's
 * shared selectedCategories collection, sets the row's checkbox and border to match, and then
 * updates the proceed button. The row is found by key, and the key is mapped to a display name.
 * The name, not the key, is what gets stored in the selection.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.R;

public final class CategoryItemClickListener implements View.OnClickListener {
    public final LeaveCategoryActivity.CategoryAdapter.CategoryViewHolder holder;
    public final String key;
    public final LeaveCategoryActivity.CategoryAdapter adapter;

    public CategoryItemClickListener(LeaveCategoryActivity.CategoryAdapter categoryAdapter, String key, LeaveCategoryActivity.CategoryAdapter.CategoryViewHolder categoryViewHolder) {
        this.adapter = categoryAdapter;
        this.key = key;
        this.holder = categoryViewHolder;
    }

    // Toggles the category's selection and updates the proceed button.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LeaveCategoryActivity.CategoryAdapter categoryAdapter = this.adapter;
        // Selection is tracked by the name looked up for key, so if two keys map to the same name,
        // tapping either one toggles the same entry.
        String str = categoryAdapter.activity.categoryNames.get(this.key);
        boolean contains = categoryAdapter.activity.selectedCategories.contains(str);
        LeaveCategoryActivity.CategoryAdapter.CategoryViewHolder categoryViewHolder = this.holder;
        if (contains) {
            categoryAdapter.activity.selectedCategories.remove(str);
            categoryViewHolder.checkBox.setChecked(false);
            categoryViewHolder.parentLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(categoryAdapter.activity, R.drawable.gray_light_border_with_white_and_black_only));
        } else {
            categoryAdapter.activity.selectedCategories.add(str);
            categoryViewHolder.checkBox.setChecked(true);
            categoryViewHolder.parentLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(categoryAdapter.activity, R.drawable.red_border_with_white_and_black_only));
        }
        // With nothing selected the proceed button is hidden, and any selection shows it again.
        if (categoryAdapter.activity.selectedCategories.size() == 0) {
            categoryAdapter.activity.leaveCategoryBinding.tvProceed.setVisibility(View.GONE);
            return;
        }
        categoryAdapter.activity.leaveCategoryBinding.tvProceed.setVisibility(View.VISIBLE);
        LeaveCategoryActivity leaveCategoryActivity = categoryAdapter.activity;
        // The label changes only in remove mode. When every adapter item is selected (for example
        // 4 of 4) it reads next step, and otherwise it reads proceed. Outside remove mode the text
        // is left as it was.
        if (leaveCategoryActivity.isRemoveMode) {
            if (leaveCategoryActivity.selectedCategories.size() == categoryAdapter.items.size()) {
                categoryAdapter.activity.leaveCategoryBinding.tvProceed.setText(R.string.next_step);
            } else {
                categoryAdapter.activity.leaveCategoryBinding.tvProceed.setText(R.string.proceed);
            }
        }
    }
}
