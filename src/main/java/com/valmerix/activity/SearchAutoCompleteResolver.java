/*
 * Fills SearchActivity's suggestion list from the "Search_Course_AutoComplete" response. The
 * progress wheel is stopped and hidden in every outcome and the list is cleared; on a non-empty
 * success it is refilled with course titles before the adapter is told to redraw. An empty
 * response and an error both leave the suggestion list empty.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.CourseSuggestion;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ProgressWheel;

import java.util.ArrayList;

public final class SearchAutoCompleteResolver extends ResponseResolver<ArrayList<CourseSuggestion>> {

    public final ProgressWheel progressWheel;
    public final SearchActivity searchActivity;

    @Override
    public void success(ArrayList<CourseSuggestion> response) {
        progressWheel.stopSpinning();
        progressWheel.setVisibility(View.GONE);
        if (response.size() != 0) {
            searchActivity.suggestionList.clear();
            // Keep at most ten suggestions
            for (int i = 0; i < Math.min(response.size(), 10); i++) {
                searchActivity.suggestionList.add(response.get(i).getTitle());
            }
            searchActivity.suggestionAdapter.notifyDataSetChanged();
        } else {
            // An empty response still clears the old suggestions so that stale entries disappear.
            searchActivity.suggestionList.clear();
            searchActivity.suggestionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(APIError error) {
        progressWheel.stopSpinning();
        progressWheel.setVisibility(View.GONE);
        searchActivity.suggestionList.clear();
        searchActivity.suggestionAdapter.notifyDataSetChanged();
    }

    public SearchAutoCompleteResolver(SearchActivity activity, Activity hostActivity, String token, ProgressWheel wheel) {
        super(hostActivity, "Search_Course_AutoComplete", token);
        this.searchActivity = activity;
        this.progressWheel = wheel;
    }
}
