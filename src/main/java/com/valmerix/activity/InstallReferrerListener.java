/*
 * Receives the result of the install referrer connection on the splash screen. On success it
 * stores the referrer string in preferences, either as a clicked link or as a raw referrer. It
 * then passes a non-empty referrer to the main thread and may activate the "GOTIT" offer. The
 * client connection is ended afterwards.
 */
package com.valmerix.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.valmerix.datamodels.SubscriptionHelper;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final SplashActivity activity;
    public final InstallReferrerClient client;

    public InstallReferrerListener(SplashActivity activity, InstallReferrerClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(int i) {
        SplashActivity a = activity;
        InstallReferrerClient referrerClient = client;
        // 0 is the library's OK response code; any other result skips straight to ending the
        // connection.
        if (i == 0) {
            try {
                a.referrer = referrerClient.getInstallReferrer().getInstallReferrer();
                // The "first_api_call" flag makes storeReferrer run only once, on the first
                // successful callback after the preferences were cleared.
                if (!a.prefs.getBoolean("first_api_call", false)) {
                    SplashActivity.storeReferrer(a);
                    a.prefs.edit().putBoolean("first_api_call", true).apply();
                }
                // A referrer that is a valid URL after trimming replaces any stored
                // "install_referrer" with "clicked_link". Anything else, even null or empty, is
                // written as "install_referrer".
                if (!TextUtils.isEmpty(a.referrer) && URLUtil.isValidUrl(a.referrer.trim())) {
                    a.prefs.edit().remove("install_referrer").apply();
                    a.prefs.edit().putString("clicked_link", a.referrer).apply();
                } else {
                    a.prefs.edit().putString("install_referrer", a.referrer).apply();
                }
                if (!TextUtils.isEmpty(a.referrer)) {
                    String referrer = a.referrer;
                    // The broadcast runnable is posted to the main looper's handler, so it runs on
                    // the UI thread whatever thread this callback used.
                    new Handler(a.getMainLooper()).post(new ReferrerBroadcastRunnable(a, referrer));
                }
                // The match is case-insensitive, so "gotit" also activates the offer.
                if (!TextUtils.isEmpty(a.referrer) && a.referrer.equalsIgnoreCase("GOTIT")) {
                    SubscriptionHelper.activateGotItOffer(a);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Close the referrer client connection and unbind its service
        // Cleanup sits outside the if and the try, so the service binding is released even after
        // an error.
        referrerClient.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
