package com.valmerix;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The card payment screen's user info refresh: saves the fetched profile. */
public final class UserInfoCallback extends ResponseResolver<UserProfile> {
    public final PaymentCardsActivity activity;
    public final boolean isUpdate;
    public final boolean isFromOnCreate;

    public UserInfoCallback(PaymentCardsActivity activity, boolean isUpdate, boolean isFromOnCreate, String params) {
        super(activity, "GetUserInfo", params);
        this.activity = activity;
        this.isUpdate = isUpdate;
        this.isFromOnCreate = isFromOnCreate;
    }

    @Override
    public void failure(APIError error) {
    }

    @Override
    public void success(UserProfile userProfile) {
        if (userProfile != null) {
            // A profile fetched on an update, or not at start-up, is initialised before it is saved.
            if ((this.isUpdate || !this.isFromOnCreate) && !userProfile.isInitialized()) {
                userProfile.initialize();
                userProfile.postInitialize();
            }
            this.activity.getUserCacheManager().saveUser(userProfile);
        }
    }
}
