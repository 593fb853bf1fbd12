package com.valmerix.service;

import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * The study-timer service. Hilt injects the timer notification's builder (TimerNotificationComponent),
 * whose tap opens HomeActivity with ACTION_SHOW_TRACKING_FRAGMENT.
 */
public class NotificationService extends Hilt_NotificationService {
    public NotificationCompat.Builder notificationBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
