package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Handles the response of the Class_SaveClassMessage call made from the editor.
 */
public final class SaveClassMessageResolver extends ResponseResolver<ApiResponse> {
    public final EditorActivity activity;

    public SaveClassMessageResolver(EditorActivity activity, Activity b, String str) {
        super(b, true, true, "Class_SaveClassMessage", str);
        this.activity = activity;
    }

    @Override
    public final void failure(APIError aPIError) {}

    @Override
    public void success(ApiResponse apiResponse) {
        // The caller sees success before the editor closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
