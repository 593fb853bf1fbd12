/*
 * Handles the response to the marked-for-review question request. Both outcomes stop the
 * swipe-refresh spinner and hide the loading view. Success also shows the content layout and
 * appends the returned questions to the activity's list before notifying the adapter, while
 * onError puts the error's message into the error text.
 */
package com.valmerix.activity;

import android.view.View;
import com.valmerix.datamodels.DynamicTestResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

public final class MarkedForReviewResolver extends ResponseResolver<DynamicTestResponse> {
    public final MarkedForReviewActivity activity;

    @Override
    public void success(DynamicTestResponse response) {
        MarkedForReviewActivity actvity = activity;
        actvity.swipeRefreshLayout.setRefreshing(false);
        CommonUtil.Companion.hideLoadingView(actvity.binding.loadingView);
        actvity.binding.contentLayout.setVisibility(View.VISIBLE);
        // The content layout is made visible before this check, so a null or empty response still
        // shows whatever the list already held.
        if(response == null || response.getQuestions().size() == 0) return;

        // Questions are appended, not replaced, so anything already in questionList stays ahead of
        // them.
        actvity.questionList.addAll(response.getQuestions());
        actvity.questionAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(APIError apierror) {
        MarkedForReviewActivity markedForReviewActivity = activity;
        markedForReviewActivity.swipeRefreshLayout.setRefreshing(false);
        CommonUtil.Companion.hideLoadingView(markedForReviewActivity.binding.loadingView);
        markedForReviewActivity.errorText.setText(apierror.getMessage());
    }

    /**
     * The first activity is stored for the callbacks; the second goes to ResponseResolver as its
     * context, along with a fixed event name and the category.
     */
    public MarkedForReviewResolver(MarkedForReviewActivity markedforreviewactivity, MarkedForReviewActivity context,
                           String category) {
        super(context, "Test_MarkedForReview_Quiz", category);
        activity = markedforreviewactivity;
    }
}
