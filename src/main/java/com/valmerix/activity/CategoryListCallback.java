/*
 * Handles the category-list response for EditorActivity. It drops entries with empty names, copies
 * the rest into the activity's categories list, and fills the category spinner with their names
 * plus a trailing "Other" entry. The selection listener maps spinner positions back to list
 * indices, treating position 0 as a header row. It then either prompts for a custom category or
 * records selectedCategoryIndex. If a category id and name were saved, the matching entry is
 * preselected.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.valmerix.R;
import com.valmerix.adapter.CategorySpinnerAdapter;
import com.valmerix.datamodels.Category;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;
import java.util.Iterator;

public final class CategoryListCallback extends ResponseResolver<ArrayList<Category>> {
    public final EditorActivity activity;

    public CategoryListCallback(EditorActivity editorActivity, Activity activity, String params) {
        // Uses the request name "GetUserCategoryList" with params. Because failure does nothing,
        // the spinner keeps whatever adapter it already had.
        super(activity, true, "GetUserCategoryList", params);
        this.activity = editorActivity;
    }

    @Override
    public final void failure(APIError error) {
    }

    @Override
    public void success(ArrayList<Category> response) {
        ArrayList<Category> categoryList = response;
        // An empty response leaves categories and the spinner untouched.
        if (categoryList.size() != 0) {
            int index = 0;
            // index only advances when nothing is removed, because remove shifts later items down.
            // For names ["A", "", "B"], index 1 is removed, index stays 1, and "B" is checked
            // next.
            while (index < categoryList.size()) {
                if (TextUtils.isEmpty(categoryList.get(index).getCategoryName())) {
                    categoryList.remove(index);
                    continue;
                }
                index++;
            }
            final EditorActivity editorActivity = this.activity;
            editorActivity.categories.clear();
            editorActivity.categories.addAll(categoryList);
            // Names are built from editorActivity.categories, so name i matches category i and
            // "Other" sits at index categories.size(). If every name was empty, the list holds
            // only "Other".
            final ArrayList categoryNames = new ArrayList();
            Iterator iterator = editorActivity.categories.iterator();
            while (iterator.hasNext()) {
                categoryNames.add(((Category) iterator.next()).getCategoryName());
            }
            categoryNames.add("Other");
            ArrayAdapter arrayAdapter = new ArrayAdapter(editorActivity, android.R.layout.simple_spinner_item, categoryNames);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The listener below treats adapter position 0 as this adapter's header row.
            editorActivity.categorySpinner.setAdapter(new CategorySpinnerAdapter(arrayAdapter, R.layout.spinner_row_category, editorActivity));
            editorActivity.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    int selectedIndex = 0;
                    // Position 0 is the spinner's header row, so list indices are shifted by one
                    int nameIndex = position == 0 ? 0 : position - 1;
                    // Both position 0 and position 1 map to nameIndex 0. The last position maps to
                    // "Other" and opens the prompt without changing selectedCategoryIndex. With 3
                    // categories, position 4 gives nameIndex 3, which is "Other".
                    if (((String) categoryNames.get(nameIndex)).equalsIgnoreCase("other")) {
                        EditorActivity.promptOther(editorActivity);
                    } else {
                        EditorActivity targetActivity = editorActivity;
                        if (position != 0) {
                            selectedIndex = position - 1;
                        }
                        targetActivity.selectedCategoryIndex = selectedIndex;
                    }
                }

                public final void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            try {
                // Preselection requires both a saved id and a saved name, but matching uses the
                // name only, case-insensitively. The first match wins and returns.
                if (!TextUtils.isEmpty(editorActivity.savedCategoryId) && !TextUtils.isEmpty(editorActivity.savedCategoryName)) {
                    for (int i = 0; i < editorActivity.categories.size(); i++) {
                        if (editorActivity.categories.get(i).getCategoryName().equalsIgnoreCase(editorActivity.savedCategoryName)) {
                            editorActivity.selectedCategoryIndex = i;
                            // The spinner position is i + 1 because of the header row.
                            editorActivity.categorySpinner.setSelection(i + 1, true);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while matching is printed, and the spinner keeps its current
                // selection.
                e.printStackTrace();
            }
        }
    }
}
