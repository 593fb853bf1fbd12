/*
 * Handles the "GetUserInfo" response for RecommendedDocActivity. It initializes the profile when
 * needed, adds the activity's category id to the profile's category list, and publishes the
 * profile through profileLiveData. A null profile or a failure leaves the LiveData unchanged.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.datamodels.CatIdItem;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class UserInfoCallback extends ResponseResolver<UserProfile> {
    public final RecommendedDocActivity activity;
    public final boolean forceRefresh;
    public final boolean requireAuth;

    public UserInfoCallback(Activity activity, RecommendedDocActivity recommendedDocActivity, String params, boolean forceRefresh, boolean requireAuth) {
        super(activity, "GetUserInfo", params);
        this.activity = recommendedDocActivity;
        this.forceRefresh = forceRefresh;
        this.requireAuth = requireAuth;
    }

    @Override
    public final void failure(APIError error) {
    }

    @Override
    public void success(UserProfile userProfile) {
        if (userProfile != null) {
            // Initialization runs for an uninitialized profile when forceRefresh is set or
            // requireAuth is not. For example, forceRefresh false with requireAuth true skips it.
            if ((this.forceRefresh || !this.requireAuth) && !userProfile.isInitialized()) {
                userProfile.initialize();
                userProfile.initDefaults();
            }
            RecommendedDocActivity recommendedDocActivity = this.activity;
            if (!TextUtils.isEmpty(recommendedDocActivity.catId)) {
                // catId must be a numeric string, or Integer.valueOf throws NumberFormatException.
                CatIdItem catIdItem = new CatIdItem(Integer.valueOf(recommendedDocActivity.catId));
                // No list is created when getCatIds returns null, so the id is dropped in that
                // case.
                if (userProfile.getCatIds() != null) {
                    userProfile.getCatIds().add(catIdItem);
                }
            }
            // Observers receive this same profile object, including any category id added above.
            recommendedDocActivity.profileLiveData.setValue(userProfile);
        }
    }
}
