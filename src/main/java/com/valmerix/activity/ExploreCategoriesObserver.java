package com.valmerix.activity;

import androidx.lifecycle.Observer;

import com.valmerix.datamodels.ExploreCategoriesResponse;
import com.valmerix.viewmodels.DiscussTabViewModel;

/**
 * After the account of a user who chose a category before signing up has been created: once the
 * cached explore categories are read, the chosen category is asked for again with the new
 * account, which joins it and opens home (JoinCourseSubCategoryResolver).
 */
public final class ExploreCategoriesObserver implements Observer<ExploreCategoriesResponse> {
    public final JoinNewCourseActivity activity;
    public final DiscussTabViewModel viewModel;
    public final String token;

    public ExploreCategoriesObserver(JoinNewCourseActivity activity, DiscussTabViewModel viewModel, String token) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.token = token;
    }

    @Override
    public void onChanged(ExploreCategoriesResponse response) {
        viewModel.categoriesLiveData.removeObserver(this);
        activity.loadCategory(activity.selectedCategoryId, activity.selectedCategoryName, "", -1);
    }
}
