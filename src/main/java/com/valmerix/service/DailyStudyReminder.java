package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;

/**
 * The daily study reminder set from the home screen's reminder sheet. Each time the repeating
 * alarm fires it posts a reminder that opens the home screen.
 */
public class DailyStudyReminder extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent(context, HomeActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MyNotificationPublisher.post(context, 89764, "Time to study!",
                "Your daily study reminder: keep your streak going with a few minutes of learning today.",
                R.drawable.notification_large_new, open);
    }
}
