/*
 * Checks on a background thread whether the server offers a build newer than 825, and records the
 * answer in the default shared preferences. doInBackground builds the request parameters and makes
 * a blocking Retrofit call. It then writes update_found, update_version, force_update and the
 * serialized response when a newer code comes back, or clears them otherwise. The activity is held
 * weakly and used only as a Context; once it is collected, nothing runs. The task returns no
 * result and has no UI step, so callers read the outcome from the preferences.
 */
package com.valmerix.asynctask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.valmerix.datamodels.PlayStoreVersionInfo;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import retrofit2.Response;

/**
 * AppUpdate Check task in the background.
 */
public final class AppUpdateCheckTask extends AsyncTask<Void, Void, Void> {

    public final WeakReference<Activity> activityRef;

    public AppUpdateCheckTask(Activity activity) {
        super();
        activityRef = new WeakReference<>(activity);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public final Void doInBackground(Void... voids) {
        CommonParams.Builder builder = androidx.activity.result.e.commonParamsOf("apiKey", "YOUR_API_KEY");
        builder.add(825, "AppVersion");
        builder.add("3", "VendorId");
        CommonParams params = new CommonParams(builder);

        try {
            if (activityRef.get() != null) {
                Context context = activityRef.get();

                if (!CommonUtil.companion.isNetworkConnected(context)) {
                    return null;
                }

                SharedPreferences sp = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activityRef.get());
                // execute() blocks this worker thread until the response arrives; network errors
                // are thrown into the catch below and leave every preference untouched.
                Response<PlayStoreVersionInfo> response = RestClient.getApi().checkAppUpdates(params.toMap()).execute();

                SharedPreferences.Editor editor = sp.edit();
                if (response.isSuccessful() && response.body() != null) {
                    // The check timestamp goes through its own editor, and only for a successful
                    // response with a body.
                    sp.edit().putLong("update_app_check_hit", System.currentTimeMillis()).apply();
                    final PlayStoreVersionInfo versionInfo = response.body();
                    // The server code is compared with the same 825 sent as AppVersion: 826 marks
                    // an update, while 825 or lower clears the stored details.
                    if (versionInfo.getVersionCode() > 825) {
                        editor.putBoolean("update_found", true);
                        editor.putInt("update_version", versionInfo.getVersionCode());
                        editor.putString("forceUpdateResponse", new Gson().toJson(versionInfo));
                        editor.putBoolean("force_update", versionInfo.isForceUpdate());
                    } else {
                        editor.putBoolean("update_found", false);
                        editor.remove("forceUpdateResponse");
                        editor.remove("force_update");
                    }
                    editor.apply();
                } else {
                    editor.putBoolean("update_found", false);
                    editor.remove("forceUpdateResponse");
                    editor.remove("force_update");
                    // commit() writes synchronously here, which the ApplySharedPref suppression on
                    // the method permits.
                    editor.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
