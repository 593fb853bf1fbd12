/*
 * Handles the "RecomendedPeople" response for DiscussActivity. Every success first ends the swipe
 * refresh, progress wheel and loading view. A non-empty list is cached as JSON in preferences
 * under "recommended_people", copied into the activity's list, and shown with the adapter's
 * itemLimit set. An empty list or an error hides the recommended section and the view-all link,
 * and a network error also reveals the no-internet layout and the retry button.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.ChatList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class RecommendedPeopleResolver extends ResponseResolver<ArrayList<ChatList>> {
    public final DiscussActivity discussActivity;

    @Override
    public void success(ArrayList<ChatList> peopleList) {
        discussActivity.swipeRefreshLayout.setRefreshing(false);
        discussActivity.progressWheel.stopSpinning();
        discussActivity.progressWheel.setVisibility(View.GONE);
        discussActivity.loadingView.setVisibility(View.GONE);
        if (peopleList.size() != 0) {
            CommonUtil.Companion.savePreference(discussActivity, "recommended_people", new Gson().toJson(peopleList));
            discussActivity.recommendedPeopleLayout.setVisibility(View.VISIBLE);
            // Show at most three people; the rest are reachable through "view all"
            int lessFivePeople = 3;
            // Example: 5 people give an itemLimit of 3 and a visible "view all"; 2 people give an
            // itemLimit of 2 and hide the link.
            if (peopleList.size() > 3)
            {
                discussActivity.tvViewAll.setVisibility(View.VISIBLE);
                discussActivity.tvViewAll.setText(R.string.view_all);
            }
            else
            {
                lessFivePeople = peopleList.size();
                discussActivity.tvViewAll.setVisibility(View.GONE);
            }
            // The activity's existing list object is cleared and refilled in place, keeping its
            // identity, before the adapter is notified.
            discussActivity.recommendedPeopleList.clear();
            discussActivity.recommendedPeopleList.addAll(peopleList);
            discussActivity.recommendedPeopleAdapter.itemLimit = lessFivePeople;
            discussActivity.recommendedPeopleAdapter.notifyDataSetChanged();
            return;
        }
        discussActivity.recommendedPeopleLayout.setVisibility(View.GONE);
        discussActivity.tvViewAll.setVisibility(View.GONE);
    }

    @Override
    public void onError(APIError error) {
        if (error.isNetworkError()) {
            discussActivity.noInternetLayout.setVisibility(View.VISIBLE);
            discussActivity.retryButton.setVisibility(View.VISIBLE);
        }
        else {
            // Any other error hides the no-internet layout but leaves retryButton's visibility as
            // it was.
            discussActivity.noInternetLayout.setVisibility(View.GONE);
        }
        discussActivity.recommendedPeopleLayout.setVisibility(View.GONE);
        discussActivity.tvViewAll.setVisibility(View.GONE);
    }

    public RecommendedPeopleResolver(DiscussActivity activity, Activity hostActivity, String params) {
        super(hostActivity, "RecomendedPeople", params);
        this.discussActivity = activity;
    }
}
