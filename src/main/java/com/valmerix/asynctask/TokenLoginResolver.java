/*
 * Handles the token-login response. A returned profile is cached and then announced to the app by
 * a local broadcast; failures are passed to the error's own handle().
 */
package com.valmerix.asynctask;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.UserCacheManager;

public final class TokenLoginResolver extends ResponseResolver<UserProfile> {

    public final UserCacheManager cacheManager;
    public final TokenLoginTask task;

    public TokenLoginResolver(TokenLoginTask task, Activity activity, String params, UserCacheManager cacheManager) {
        super(activity, "TokenLogin", params);
        this.task = task;
        this.cacheManager = cacheManager;
    }

    @Override
    public final void failure(APIError error) {
        error.handle();
    }

    @Override
    public void success(UserProfile userProfile) {
        // Saving happens before the try, so the profile is cached even if the broadcast below
        // fails; an id of 0 or less is cached but not announced.
        cacheManager.saveUserProfile(userProfile);
        try {
            if (userProfile.getUserId() > 0) {
                Intent intent = new Intent("profile_updated");
                intent.putExtra("switchTab", false);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(task.activityRef.get()).sendBroadcast(intent);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
