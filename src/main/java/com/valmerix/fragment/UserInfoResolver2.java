/*
 * Receives the GetUserInfo response for ProfileFragment, stores the profile in the fragment's
 * userInfo LiveData and redraws it.
 */
package com.valmerix.fragment;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class UserInfoResolver2 extends ResponseResolver<UserProfile> {
    public final ProfileFragment fragment;
    public UserInfoResolver2(ProfileFragment fragment, FragmentActivity activity, String params) {
        super(activity, "GetUserInfo", params);
        this.fragment = fragment;
    }

    @Override
    public final void success(UserProfile data) {
        ProfileFragment frg = this.fragment;
        // A detached fragment or a null profile leaves both the stored value and the screen
        // unchanged.
        if (frg.isAdded() && data != null) {
            frg.userInfo.setValue(data);
            frg.showUserInfo();
        }
    }

    /**
     * Failures are ignored, so the profile keeps showing its previous data.
     */
    @Override
    public final void onError(APIError response) {
    }
}
