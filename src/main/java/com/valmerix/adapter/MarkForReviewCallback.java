package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.ReportResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Reply to a mark-for-review toggle. The page already shows the new state, so nothing more happens.
 */
public final class MarkForReviewCallback extends ResponseResolver<ReportResponse> {
    public MarkForReviewCallback(Activity activity, String apiName, String params) {
        super(activity, apiName, params);
    }

    public MarkForReviewCallback(Activity activity, String params) {
        this(activity, "Test_OneTime_SaveQuestionsAnswerMarkForReview", params);
    }

    @Override
    public void success(ReportResponse response) {
    }

    @Override
    public void onError(APIError error) {
    }
}
