/*
 * Handles the GetUserCategoryList reply for the search screen. Categories with empty or null names
 * are dropped, and the rest replace the screen's categoryList behind a leading entry marked by
 * markAsAll. showCategories then runs. Failures are ignored here.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.datamodels.Category;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

public final class UserCategoryListResolver extends ResponseResolver<ArrayList<Category>> {
    public final SearchResultActivity activity;

    public UserCategoryListResolver(SearchResultActivity activity, Activity context, String params) {
        super(context, true, "GetUserCategoryList", params);
        this.activity = activity;
    }

    @Override
    public final void failure(APIError error) {}

    @Override
    public void success(ArrayList<Category> catList) {
        // An empty reply leaves categoryList as it was but still calls showCategories.
        if (catList.size() != 0) {
            for (int i = 0; i < catList.size(); i++) {
                if (TextUtils.isEmpty(catList.get(i).getName())) {
                    catList.remove(i);
                    // Steps back after a removal so the item shifted into slot i is checked too.
                    // Example: the names "", "", "Math" lose both blanks, leaving only "Math".
                    i--;
                }
            }
            activity.categoryList.clear();
            activity.categoryList.addAll(catList);
            // Inserted at index 0 after the copy, so the marked entry heads the list ahead of
            // every reply item.
            Category category = new Category("", 0, "", "");
            category.markAsAll();
            activity.categoryList.add(0, category);
        }
        SearchResultActivity.showCategories(activity);
    }
}
