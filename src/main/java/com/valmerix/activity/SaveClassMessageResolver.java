/*
 * Response handler for the Class_SaveClassMessage call on EditorActivity: a success sets RESULT_OK
 * and closes the editor, while a failure does nothing.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class SaveClassMessageResolver extends ResponseResolver<ApiResponse> {
    public final EditorActivity activity;

    public SaveClassMessageResolver(EditorActivity activity, Activity hostActivity, String params) {
        super(hostActivity, true, true, "Class_SaveClassMessage", params);
        this.activity = activity;
    }

    /**
     * On failure the editor stays open and its result is left unset.
     */
    @Override
    public final void failure(APIError aPIError) {}

    @Override
    public void success(ApiResponse apiResponse) {
        // The caller sees success before the editor closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
