package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Both callbacks are empty, so sending feedback neither reports success nor surfaces a failure.
 */
public final class AddFeedbackResolver extends ResponseResolver<ApiResponse> {

    public AddFeedbackResolver(Activity context, String token) {
        super(context, "AddFeedback", token);
    }

    @Override
    public void success(ApiResponse feedbackInput) {
    }

    @Override
    public void onError(APIError error) {
    }
}
