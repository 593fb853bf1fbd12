package com.valmerix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.service.DailyStudyReminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

/** The drawer's study reminder schedules a daily alarm, and the alarm posts the reminder notification. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudyReminderTest extends AppTest {
    @Test
    public void setReminderSchedulesDailyAlarmThatNotifies() throws Exception {
        HomeActivity home = HomeSupport.startToHome(new Intent().putExtra("tab_index", 3));
        home.binding.navContent.tvStudyReminder.performClick();
        BottomSheetDialog sheet = home.reminderDialog;
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.btnSetReminder).performClick();

        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(86400000L, alarm.getIntervalMs());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("study_reminder_alarm_set", false));

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(DailyStudyReminder.class.getName(), fired.getComponent().getClassName());
        new DailyStudyReminder().onReceive(home, fired);
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // Once set, the sheet offers to turn the reminder off.
        home.binding.navContent.tvStudyReminder.performClick();
        assertEquals(android.view.View.VISIBLE, home.reminderDialog.findViewById(R.id.tvDisableReminder).getVisibility());
        // "Disable" cancels that alarm and clears the setting.
        home.reminderDialog.findViewById(R.id.tvDisableReminder).performClick();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("study_reminder_alarm_set", true));
    }

    /** A preset slot sets the wheels: "Afternoon" (3:00 PM) gives a daily alarm at 15:00 whatever the clock says, stored as 300 (hours * 100 + minutes). */
    @Test
    public void afternoonSlotSetsThreePm() throws Exception {
        HomeActivity home = HomeSupport.startToHome(new Intent().putExtra("tab_index", 3));
        assertAfternoonAlarm(home);
        assertEquals(300, PreferenceManager.getDefaultSharedPreferences(home).getInt("study_reminder_alarm_time", 0));
    }

    /** The slots set the same time whatever the phone's language: "Afternoon" on a phone in Hindi is 15:00 too. */
    @Test
    public void afternoonSlotSetsThreePmInHindi() throws Exception {
        HomeActivity home = HomeSupport.startToHome(new Intent().putExtra("tab_index", 3));
        java.util.Locale before = java.util.Locale.getDefault();
        try {
            java.util.Locale.setDefault(new java.util.Locale("hi", "IN"));
            assertAfternoonAlarm(home);
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /** Picks "Afternoon" in the reminder sheet, sets it, and checks the alarm is at 15:00. */
    static void assertAfternoonAlarm(HomeActivity home) {
        home.binding.navContent.tvStudyReminder.performClick();
        home.reminderDialog.findViewById(R.id.slotAfternoon).performClick();
        home.reminderDialog.findViewById(R.id.btnSetReminder).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(15, at.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(java.util.Calendar.MINUTE));
    }
}
