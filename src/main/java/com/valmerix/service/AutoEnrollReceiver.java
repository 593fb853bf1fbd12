package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

/**
 * Backup of the join screen: three minutes after a category join was started, this alarm joins the
 * category again with the token it was given, in case the app was closed before the join finished.
 * The join screen cancels the alarm once it succeeds.
 */
public class AutoEnrollReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CommonParams.Builder params = new CommonParams.Builder();
        params.put(intent.getStringExtra("token"), "token");
        params.put("YOUR_API_KEY", "apiKey");
        params.put(intent.getStringExtra("catId"), "catId");
        PendingResult result = goAsync();
        RestClient.getRxApiService().enrollCategoryCourses(params.build().getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(response -> result.finish(), error -> result.finish());
    }
}
