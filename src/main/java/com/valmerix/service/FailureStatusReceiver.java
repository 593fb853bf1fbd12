package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.activity.PaymentBaseActivity;

/**
 * The reminder the plans screen sets an hour after a failed payment ("bundleId", "bundleTitle"): while the payment is
 * still marked failed, a notification offers to open the plans screen of that bundle again.
 */
public class FailureStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("failed_status", false)) return;
        Intent open = new Intent(context, PaymentBaseActivity.class);
        open.putExtra("bundleId", intent.getIntExtra("bundleId", 0));
        open.putExtra("source", "Payment failure reminder");
        String title = intent.getStringExtra("bundleTitle");
        MyNotificationPublisher.post(context, -273, title != null ? title : context.getString(R.string.app_name),
                "Your payment did not go through. Tap to try again.", R.drawable.notification_large_new, open);
    }
}
