/*
 * Handles the result of a forum delete request by showing a short "Deleted successfully" toast on
 * success and doing nothing on error. The adapter's delete listener is called only when
 * hasCallback is true, and the constructor sets it to false.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.widget.Toast;

import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class ForumDeleteResolver extends ResponseResolver<ApiResponse> {
    public final AnswerAdapter owner;
    public final boolean hasCallback;

    public ForumDeleteResolver(AnswerAdapter adapter, Activity activity, String qId) {
        // Passes the activity, the fixed tag "Forum_Delete" and the question id to
        // ResponseResolver.
        super(activity, true, true, "Forum_Delete", qId);
        owner = adapter;
        hasCallback = false;
    }

    @Override
    public void success(ApiResponse response) {
        AnswerAdapter.OnDeleteListener listener = owner.deleteListener;
        if(listener!=null && hasCallback) {
            listener.onDeleted();
        }
        // The toast uses the owning adapter's context, so it shows whether or not a listener was
        // set.
        Toast.makeText(owner.context, "Deleted successfully",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(APIError error) {
    }
}
