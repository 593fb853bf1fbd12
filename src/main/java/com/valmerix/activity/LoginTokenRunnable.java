/*
 * After OTP verification, registers the returned token for the user and requests that user's
 * shared preferences from the API, passing the token and an api key as parameters. The request
 * runs on the Rx io scheduler and delivers on the main thread. Its result goes to a
 * LoginTokenObserver bound to the OTP activity.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class LoginTokenRunnable implements Runnable {
    public final OTPInputActivity.OtpVerifyObserver owner;
    public final UserProfile response;

    public LoginTokenRunnable(OTPInputActivity.OtpVerifyObserver owner, UserProfile response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        CommonUtil.Companion.registerUserToken(owner.activity, response.getToken());
        String token = response.getToken();
        OTPInputActivity activity = owner.activity;
        CommonParams.Builder builder1 = new CommonParams.Builder();
        builder1.add(token, "token");
        builder1.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder1);
        RestClient.getApiInterface().getSharedPreferences(commonParams.toMap())
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LoginTokenObserver(activity));
    }
}
