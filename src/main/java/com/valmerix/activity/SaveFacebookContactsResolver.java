package com.valmerix.activity;

import android.widget.Toast;

import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The reply to the Facebook friends sent by FriendsActivity1: its message is shown and the screen closes. */
public final class SaveFacebookContactsResolver extends ResponseResolver<ApiResponse> {
    public final FriendsActivity1 activity;

    public SaveFacebookContactsResolver(FriendsActivity1 activity, FriendsActivity1 context, String params) {
        super(context, true, true, "saveFacebookContacts", params);
        this.activity = activity;
    }

    @Override
    public void success(ApiResponse response) {
        Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onError(APIError error) {
        activity.finish();
    }
}
