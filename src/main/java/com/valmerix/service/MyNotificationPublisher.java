package com.valmerix.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;

/**
 * Posts the local notification an alarm was scheduled with. The broadcast carries "title", "text",
 * the screen to open as "intent" (home when absent), the large "icon", "notification_id" and the
 * offline-notification tracking extras, which are passed on to the opened screen.
 */
public class MyNotificationPublisher extends BroadcastReceiver {
    static final String CHANNEL_ID = "6432";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = intent.getParcelableExtra("intent");
        if (open == null) open = new Intent(context, HomeActivity.class);
        open.putExtra("offlineNotificationTypeID", intent.getStringExtra("offlineNotificationTypeID"));
        open.putExtra("offlineNotificationName", intent.getStringExtra("offlineNotificationName"));
        int id = intent.getIntExtra("notification_id", 0);
        post(context, id, intent.getStringExtra("title"), intent.getStringExtra("text"),
                intent.getIntExtra("icon", R.drawable.notification_large_new), open);
    }

    /** Posts one notification on the app's channel that opens open when tapped. */
    static void post(Context context, int id, String title, String text, int icon, Intent open) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "valmerix_channel", NotificationManager.IMPORTANCE_HIGH);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        PendingIntent content = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setContentIntent(content);
        try {
            NotificationManagerCompat.from(context).notify(id, builder.build());
        } catch (SecurityException e) {
            // Without the notification permission nothing is posted.
        }
    }
}
