package com.valmerix.service;

import android.app.NotificationManager;
import android.widget.RemoteViews;

/** Runs when a coloured timer push's countdown has elapsed: the timer notification (id 6432) is removed. */
public final class TimerEndRunnable implements Runnable {
    public final RemoteViews timerView;
    public final NotificationManager notificationManager;

    public TimerEndRunnable(RemoteViews timerView, NotificationManager notificationManager) {
        this.timerView = timerView;
        this.notificationManager = notificationManager;
    }

    @Override
    public void run() {
        notificationManager.cancel(6432);
    }
}
