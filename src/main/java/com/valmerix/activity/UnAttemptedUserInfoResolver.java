/*
 * Processes the fetched user profile for UnAttemptedTestActivity. When a refresh is forced or
 * completeness checks are not skipped, it rebuilds a profile whose state is not ready. It then
 * appends the activity's category id to the profile's categories and saves the result to the user
 * cache. Null profiles and errors are ignored.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.datamodels.CatIdItem;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class UnAttemptedUserInfoResolver extends ResponseResolver<UserProfile> {
    public final UnAttemptedTestActivity activity;
    public final boolean forceRefresh;
    public final boolean skipIfComplete;

    public UnAttemptedUserInfoResolver(Activity context, UnAttemptedTestActivity activity, String TAG, boolean forceRefresh, boolean skipIfComplete) {
        super(context, "GetUserInfo", TAG);
        this.activity = activity;
        this.forceRefresh = forceRefresh;
        this.skipIfComplete = skipIfComplete;
    }

    @Override
    public void onError(APIError error) {
    }

    @Override
    public void success(UserProfile profile) {
        if (profile != null) {
            // This block is skipped only when forceRefresh is false and skipIfComplete is true.
            if (forceRefresh || !skipIfComplete) {
                if (!profile.isStateReady()) {
                    profile.resetState();
                    profile.updateState();
                }
            }

            // Add the catId to the profile's categories
            UnAttemptedTestActivity act = activity;
            if (!TextUtils.isEmpty(act.catId)) {
                // Integer.valueOf throws if catId is not numeric. If the profile's category list
                // is null, the id is dropped and the list stays null.
                CatIdItem categoryItem = new CatIdItem(Integer.valueOf(act.catId));
                if (profile.getCategories() != null)
                    profile.getCategories().add(categoryItem);
            }

            act.userCacheManager.saveUserProfile(profile);
        }
    }
}
