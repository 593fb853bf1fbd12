/*
 * Runnable that feeds an install referrer string to Google Analytics' CampaignTrackingReceiver. It
 * builds an INSTALL_REFERRER intent carrying the referrer and calls onReceive directly, with no
 * broadcast.
 */
package com.valmerix.activity;

import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public final class ReferrerBroadcastRunnable implements Runnable {
    public final SplashActivity activity;
    public final String referrer;

    public ReferrerBroadcastRunnable(SplashActivity splashActivity, String referrer) {
        this.activity = splashActivity;
        this.referrer = referrer;
    }

    @Override
    public final void run() {
        CampaignTrackingReceiver campaignTrackingReceiver = new CampaignTrackingReceiver();
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        intent.putExtra("referrer", this.referrer);
        // Any exception from the receiver is swallowed, so a referrer failure never reaches the
        // splash screen.
        try {
            // Nothing is delivered when the application context is null.
            if (this.activity.getApplicationContext() != null) {
                campaignTrackingReceiver.onReceive(this.activity.getApplicationContext(), intent);
            }
        } catch (Exception unused) {
        }
    }
}
