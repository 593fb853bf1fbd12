/*
 * Callback for the sendFeedback request made in FeedbackClickListener; it registers under the
 * "AddFeedback" tag and discards both the response and any error.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class FeedbackResolver extends ResponseResolver<ApiResponse> {

    public FeedbackResolver(android.app.Activity activity, String params) {
        super(activity, "AddFeedback", params);
    }

    @Override
    public void success(ApiResponse feedbackInput) {
    }

    @Override
    public void onError(APIError error) {
    }
}
