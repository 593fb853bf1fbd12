/*
 * ResponseResolver for the "GetUserInfo" call. On success it may initialize the returned profile,
 * adds the activity's category id to the profile's list when one is set, and saves the profile to
 * the user cache. Failures and null profiles leave the cache untouched.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.datamodels.CatIdItem;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class UserInfoResolver extends ResponseResolver<UserProfile> {
    public final RecommendedTestActivity activity;
    /**
     * True when the response came from a cache; with refresh false it suppresses initialization.
     */
    public final boolean cached;
    public final boolean refresh;

    public UserInfoResolver(Activity activity, RecommendedTestActivity recommendedTestActivity, String str, boolean z, boolean z2) {
        super(activity, "GetUserInfo", str);
        this.activity = recommendedTestActivity;
        this.refresh = z;
        this.cached = z2;
    }

    @Override
    public final void failure(APIError aPIError) {
    }

    @Override
    public void success(UserProfile userProfile) {
        if (userProfile != null) {
            // Initialization is skipped only for a cached response without refresh, or for a
            // profile already initialized: refresh false with cached true skips it, while refresh
            // true always initializes a new profile.
            if (!(!this.refresh && this.cached) && !userProfile.isInitialized()) {
                userProfile.initialize();
                userProfile.postInitialize();
            }
            if (!TextUtils.isEmpty(this.activity.catId)) {
                // Integer.valueOf throws NumberFormatException if catId is not a decimal integer.
                CatIdItem catIdItem = new CatIdItem(Integer.valueOf(this.activity.catId));
                // With a null list the category is not added, but the profile is still saved.
                if (userProfile.getCatIdList() != null) {
                    userProfile.getCatIdList().add(catIdItem);
                }
            }
            this.activity.userCacheManager.saveUser(userProfile);
        }
    }
}
