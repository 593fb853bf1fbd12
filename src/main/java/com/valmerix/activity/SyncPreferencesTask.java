/*
 * After sign-in, saves the user's token and then fetches the user's server-side preferences. The
 * token is saved first, and the same token is sent in the request. The fetch runs on the RxJava IO
 * scheduler and its result is delivered on the Android main thread to a SharedPreferencesObserver
 * bound to the login activity.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class SyncPreferencesTask implements Runnable {
    public final SignInObserver owner;
    public final UserProfile user;

    public SyncPreferencesTask(SignInObserver owner, UserProfile user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void run() {
        CommonUtil.Companion.saveToken(owner.activity, user.getToken());
        String token = user.getToken();
        LoginActivity activity = owner.activity;
        CommonParams.Builder builder = new CommonParams.Builder();
        // The builder's put takes the value first and the key second.
        builder.put(token, "token");
        builder.put("YOUR_API_KEY", "apiKey");
        CommonParams params = new CommonParams(builder);
        RestClient.getRxInstance().getSharedPreferences(params.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SharedPreferencesObserver(activity));
    }
}
