package com.valmerix.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.valmerix.util.CommonUtil;

import java.lang.ref.WeakReference;

/**
 * After a one-tap Google sign-in: reads the device's advertising id in the background, keeps it under
 * "AndroidAdvertiserId" (the social login sends it), then logs in with the Google id token.
 */
public final class GetAdvertisingIdAsyncTask extends AsyncTask<Void, Void, Void> {

    public final WeakReference<Activity> activityRef;
    public final String idToken;

    public GetAdvertisingIdAsyncTask(Activity activity, String idToken) {
        super();
        activityRef = new WeakReference<>(activity);
        this.idToken = idToken;
    }

    @Override
    public final Void doInBackground(Void... params) {
        Activity activity = activityRef.get();
        if (activity == null) return null;
        String adId = "";
        try {
            adId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        } catch (Exception e) {
            // No Play services: the login goes on without an advertising id.
            e.printStackTrace();
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("AndroidAdvertiserId", adId == null ? "" : adId).apply();
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            CommonUtil.googleLogin(activity, null, null, null, idToken, "", false);
        }
    }
}
