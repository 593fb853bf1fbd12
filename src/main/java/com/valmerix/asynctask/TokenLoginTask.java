/*
 * Sends the cached login token, the API key and app version 825 to the token-login endpoint from a
 * background thread. The call is queued, so doInBackground returns at once. TokenLoginResolver
 * handles the reply and shares this task's UserCacheManager.
 */
package com.valmerix.asynctask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.lang.ref.WeakReference;

/**
 * Calls the token login API in the background.
 */
public final class TokenLoginTask extends AsyncTask<Void, Void, Void> {

    public final WeakReference<Activity> activityRef;

    public final Activity activity;

    public TokenLoginTask(Activity activity) {
        super();
        activityRef = new WeakReference<>(activity);
        this.activity = activity;
    }

    @Override
    public final Void doInBackground(Void... params) {
        // With no network or a cleared reference, the request is skipped entirely and no callback
        // ever runs.
        if (CommonUtil.companion.isNetworkConnected(activity) && activityRef != null && activityRef.get() != null) {
            Context context = activityRef.get();
            final UserCacheManager cacheManager = new UserCacheManager(context);

            final CommonParams.Builder builder = new CommonParams.Builder();
            builder.put(cacheManager.getToken(), "token");
            builder.put("YOUR_API_KEY", "apiKey");
            builder.put(825, "AppVersion");
            // The same built parameters are sent as a map and handed to the resolver in their
            // string form.
            CommonParams generateP = builder.build();

            RestClient.getApi().tokenLogin(generateP.toMap()).enqueue(new TokenLoginResolver(this, this.activity, generateP.toString(), cacheManager));
        }
        return null;
    }
}
