/*
 * Handles the GetSubCategoriesListDivided response for ExploreFragment and picks one of two
 * layouts by the number of groups returned. Several groups go into an expandable group list whose
 * category taps go through ExploreCategoryCallback. A single group fills the fragment's category
 * grid instead. An error offers a retry dialog that asks the fragment to fetch categories again by
 * name.
 */
package com.valmerix.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valmerix.R;
import com.valmerix.activity.NoOpGroupClickListener;
import com.valmerix.adapter.CategoryAdapter;
import com.valmerix.adapter.CourseGroupAdapter;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CategoryGroup;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

public final class SubCategoriesResolver extends ResponseResolver<ArrayList<CategoryGroup>> {
    public final String categoryName;
    public final ExploreFragment fragment;
    public SubCategoriesResolver(ExploreFragment fragment, FragmentActivity activity, String params, String categoryName) {
        super(activity, false, "GetSubCategoriesListDivided", params);
        this.fragment = fragment;
        this.categoryName = categoryName;
    }

    @Override
    public final void success(ArrayList<CategoryGroup> data) {
        // A response that arrives after the fragment is detached is dropped before any view is
        // touched.
        if (!fragment.isAdded())
            return;
        // An empty response changes nothing on screen.
        if (data.size() != 0) {
            int size = data.size();
            ExploreFragment frg = fragment;
            if (size > 1) {
                // several groups are shown as an expanded list
                CourseGroupAdapter adapter = new CourseGroupAdapter(data, frg.requireContext(), new ExploreCategoryCallback(this));
                frg.groupAdapter = adapter;
                frg.binding.groupListView.setVisibility(View.VISIBLE);
                // groupedMode records which layout is active; SubCategoriesEnrollResolver reads it
                // to decide whether to hide or restore this list.
                frg.groupedMode = true;
                frg.binding.groupListView.setOnGroupClickListener(new NoOpGroupClickListener(1));
                frg.binding.groupListView.setAdapter(frg.groupAdapter);
                // Every group is expanded, so all categories are visible without the user opening
                // a group.
                for (int i = 0; i < frg.groupAdapter.getGroupCount(); i++)
                    frg.binding.groupListView.expandGroup(i);
            } else {
                frg.binding.groupListView.setVisibility(View.GONE);
                frg.groupedMode = false;
                ArrayList<Category> category = data.get(0).getCategories();
                // If the single group has no categories, the method stops after hiding the group
                // list, and the earlier category grid stays in place.
                if (category.size() == 0)
                    return;
                frg.categories.clear();
                frg.categories.addAll(category);
                frg.selectedItems.clear();
                frg.courses.clear();
                frg.binding.placeholderLayout.setVisibility(View.GONE);
                frg.listAdapter.notifyDataSetChanged();
                frg.getActivity();
                GridLayoutManager layoutManager = new GridLayoutManager(frg.getActivity(), 2);
                frg.binding.categoryRecyclerView.setLayoutManager(layoutManager);

                androidx.compose.animation.f.e(frg.binding.categoryRecyclerView);

                CategoryAdapter adapter = frg.categoryAdapter;
                // The grid starts with no category selected, and the adapter is switched to grid
                // mode before it refreshes.
                adapter.selectedPosition = -1;
                adapter.gridMode = true;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onError(APIError response) {
        Fragment frg = fragment;
        if (frg.isAdded()) {
            FragmentActivity activity = frg.getActivity();
            new ConfirmDialog(activity)
                    .show("Error", response.getMessage(), frg.getString(R.string.retry), frg.getString(R.string.cancel), false, new ConfirmRetryCallback(this));
        }
    }
}
