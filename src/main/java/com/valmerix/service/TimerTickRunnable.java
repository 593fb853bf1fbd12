package com.valmerix.service;

import android.app.NotificationManager;
import android.os.CountDownTimer;

import androidx.core.app.NotificationCompat;

import java.util.Locale;

/**
 * First tick of a timer push shown as plain text: from here the service's timer counts the remaining time down
 * once a second in the notification's text (hh:mm:ss) and removes the notification when it reaches zero.
 */
public final class TimerTickRunnable implements Runnable {
    public final MyFirebaseMessagingService service;
    public final long remainingMillis;
    public final NotificationCompat.Builder builder;
    public final NotificationManager notificationManager;

    public TimerTickRunnable(MyFirebaseMessagingService service, long remainingMillis, NotificationCompat.Builder builder, NotificationManager notificationManager) {
        this.service = service;
        this.remainingMillis = remainingMillis;
        this.builder = builder;
        this.notificationManager = notificationManager;
    }

    @Override
    public void run() {
        service.timer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                builder.setContentText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60));
                notificationManager.notify(6432, builder.build());
            }

            @Override
            public void onFinish() {
                notificationManager.cancel(6432);
            }
        }.start();
    }
}
