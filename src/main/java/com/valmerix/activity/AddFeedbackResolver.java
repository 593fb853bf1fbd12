/*
 * Response handler for the "AddFeedback" request: the constructor passes that tag and the
 * serialized params up to ResponseResolver, and both the success and error callbacks ignore the
 * result.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class AddFeedbackResolver extends ResponseResolver<ApiResponse> {

    public AddFeedbackResolver(Activity context, String params) {
        super(context, "AddFeedback", params);
    }

    @Override
    public void success(ApiResponse feedbackInput) {
    }

    @Override
    public void onError(APIError error) {
    }
}
