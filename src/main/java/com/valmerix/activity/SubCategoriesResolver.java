/*
 * Handles the response to the GetSubCategoriesListDivided request for SearchActivity. A failure
 * shows a retry dialog whose confirm button reloads the same type through RetryDialogListener. On
 * success, several groups appear as an always-expanded list. A single group replaces the
 * activity's category grid and clears any earlier results.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valmerix.R;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CategoryGroup;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

public final class SubCategoriesResolver extends ResponseResolver<ArrayList<CategoryGroup>> {
    public final SearchActivity activity;
    public final String type;

    @Override
    public final void failure(APIError aPIError) {
        SearchActivity act = activity;
        new ConfirmDialog(act).show("Error", aPIError.getMessage(), act.getString(R.string.retry), act.getString(R.string.cancel), false, new RetryDialogListener(this));
    }

    @Override
    public void success(ArrayList<CategoryGroup> arrayList) {
        String str = this.type;
        SearchActivity act = activity;
        // An empty response returns before touching any view, so the previous screen stays as it
        // was.
        if (arrayList.size() == 0) {
            return;
        }

        if(arrayList.size() > 1) {
            SearchActivity.CategoryGroupAdapter groupAdapter = act.new CategoryGroupAdapter(arrayList);
            act.groupListView.setVisibility(View.VISIBLE);
            act.isGrouped = true;
            act.groupListView.setOnGroupClickListener(new ExpandAllowListener());
            act.groupListView.setAdapter(groupAdapter);
            // Every group is expanded, and ExpandAllowListener consumes group clicks, so the
            // groups stay open.
            for(int i = 0; i < groupAdapter.getGroupCount(); i++) {
                act.groupListView.expandGroup(i);
            }
        }
        else {
            act.groupListView.setVisibility(View.GONE);
            act.isGrouped = false;
            ArrayList<Category> arrayList2 = arrayList.get(0).getCategories();
            // groupListView is already hidden and isGrouped is false at this point, so a single
            // empty group still leaves the grouped list hidden.
            if (arrayList2.size() == 0) {
                return;
            }
            act.categories.clear();
            act.categories.addAll(arrayList2);
            // Earlier results and their ids are cleared and the results view hidden before the
            // grid is redrawn.
            act.resultList.clear();
            act.resultIds.clear();
            act.resultsView.setVisibility(View.GONE);
            act.resultAdapter.notifyDataSetChanged();
            if (str.equalsIgnoreCase("2")) {
            }
            // The categories are laid out two per row.
            act.categoryRecyclerView.setLayoutManager(new GridLayoutManager(act, 2));
            androidx.compose.animation.f.e(act.categoryRecyclerView);
            SearchActivity.CategoryAdapter categoryAdapter = act.categoryAdapter;
            categoryAdapter.selectedPosition = -1;
            categoryAdapter.notifyDataSetChanged();
        }
    }

    public SubCategoriesResolver(SearchActivity searchActivity, Activity activity, String params, String type) {
        super(activity, true, "GetSubCategoriesListDivided", params);
        this.activity = searchActivity;
        this.type = type;
    }
}
