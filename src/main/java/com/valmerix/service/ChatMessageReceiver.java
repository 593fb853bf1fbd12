/*
 * Creates the channel on Android O and later when it is absent, copies every extra into the chat
 * screen's intent, and posts the notification under the sender's id; a SecurityException from
 * posting is only printed.
 */
package com.valmerix.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.valmerix.R;
import com.valmerix.activity.ContactChatActivity;

/**
 * A chat message pushed to the user (MyFirebaseMessagingService, type 3): shown as a notification
 * that opens the chat with the sender (the push's chat_* extras).
 */
public class ChatMessageReceiver extends BroadcastReceiver {
    static final String CHANNEL = "chat_messages";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without extras is ignored, since the extras supply the title, text and chat
        // target.
        if (intent.getExtras() == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL) == null)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = new Intent(context, ContactChatActivity.class).putExtras(intent.getExtras()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the sender id's hash (0 without one), so each sender gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras with the latest message.
        PendingIntent pending = PendingIntent.getActivity(context, intent.getStringExtra("chat_user_id") == null ? 0
                : intent.getStringExtra("chat_user_id").hashCode(), open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A non-empty chat_user_action is shown as the body in place of the message text.
        String action = intent.getStringExtra("chat_user_action");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(intent.getStringExtra("chat_user_name"))
                .setContentText(action != null && !action.isEmpty() ? action : intent.getStringExtra("chat_user_message"))
                .setAutoCancel(true)
                .setContentIntent(pending);
        try {
            // The tag is the sender id and the id is fixed, so a new message from the same sender
            // replaces that sender's notification instead of adding another.
            NotificationManagerCompat.from(context).notify(intent.getStringExtra("chat_user_id"), CHANNEL.hashCode(), builder.build());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
