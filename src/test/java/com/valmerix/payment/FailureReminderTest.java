/*
 * Robolectric test that calls FailureStatusReceiver.onReceive directly, with an intent carrying a
 * bundle id and title, and then counts the notifications posted. The failed_status flag in default
 * SharedPreferences is written with commit before each call, so the receiver reads the new value.
 * The same alarm intent is reused for both cases.
 */
package com.valmerix.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.service.FailureStatusReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The reminder an hour after a failed payment: it is posted only while the payment is still marked
 * failed, and it opens the plans screen of the same bundle.
 */
@RunWith(AppTestRunner.class)
public class FailureReminderTest extends AppTest {
    @Test
    public void remindsOnlyWhileThePaymentIsMarkedFailed() {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission granted, a missing permission cannot be why the first case posts
        // nothing.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Intent alarm = new Intent(app, FailureStatusReceiver.class).putExtra("bundleId", 1).putExtra("bundleTitle", "JEE Main Infinity");

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("failed_status", false).commit();
        new FailureStatusReceiver().onReceive(app, alarm);
        // With the flag false, the receiver posts nothing.
        assertEquals(0, shadowOf(notifications).size());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("failed_status", true).commit();
        new FailureStatusReceiver().onReceive(app, alarm);
        assertEquals(1, shadowOf(notifications).size());
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        // The notification's content PendingIntent is unwrapped to the intent it would start, so
        // its target screen and extras can be checked.
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(PaymentBaseActivity.class.getName(), open.getComponent().getClassName());
        // The bundle id 1 put on the alarm carries through to the screen the reminder opens.
        assertEquals(1, open.getIntExtra("bundleId", 0));
    }
}
