// Stand-in for Google Analytics' CampaignTrackingReceiver (play-services-analytics), which the
// registry does not serve. Analytics, so nearly a no-op: it reads the install referrer from the
// broadcast and logs it; nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer != null) {
            Log.d("CampaignTracking", "install referrer: " + referrer);
        }
    }
}
