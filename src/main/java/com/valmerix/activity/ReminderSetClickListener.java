/*
 * Click handler for the reminder picker. It reads hour, minute and AM/PM from three wheels into
 * holders shared with its constructor's caller, closes the reminder dialog and picker sheet, and
 * schedules a daily repeating broadcast to DailyStudyReminder at that time. The choice is saved in
 * the default preferences. A confirmation bottom sheet then shows the time and is dismissed 3
 * seconds later by DismissDialogRunnable.
 */
package com.valmerix.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valmerix.R;
import com.valmerix.databinding.ReminderDialogBinding;
import com.valmerix.service.DailyStudyReminder;
import com.valmerix.wheelview.Wheel3DView;

import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReminderSetClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    /**
     * Hour picked on the wheel, overwritten on each click and visible to the caller that passed
     * this holder in.
     */
    public final AtomicInteger hours;
    public final ReminderDialogBinding binding;
    public final AtomicInteger minutes;
    /**
     * One-element array for the AM/PM choice; any value other than "AM" is scheduled as PM.
     */
    public final String[] amPm;
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    @Override
    public final void onClick(View view) {
        // Wheel items are parsed as ints, so a non-numeric item throws NumberFormatException
        // before any dialog closes or any alarm is set.
        int selected = Integer.parseInt(this.binding.hourWheel.getCurrentItem().toString());
        this.hours.set(selected);
        selected = Integer.parseInt(this.binding.minuteWheel.getCurrentItem().toString());
        this.minutes.set(selected);
        this.amPm[0] = this.binding.amPmWheel.getCurrentItem().toString();
        Objects.toString(this.binding.hourWheel.getCurrentItem());
        Objects.toString(this.binding.amPmWheel.getCurrentItem());
        Objects.toString(this.binding.minuteWheel.getCurrentItem());
        Dialog reminderDialog = activity.reminderDialog;
        if (reminderDialog != null) {
            if (reminderDialog.isShowing()) {
                activity.reminderDialog.dismiss();
            }
        }

        // Uses cancel rather than dismiss, so the picker sheet's cancel listener also runs.
        sheet.cancel();
        activity.firebaseAnalytics.logEvent("App_reminder_set_btn", null);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService("alarm");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // HOUR with AM_PM below: the wheel shows 1-12, and 12 is hour 0 of its half-day.
        calendar.set(Calendar.HOUR, this.hours.get() % 12);
        calendar.set(Calendar.MINUTE, this.minutes.get());
        int amPmValue;
        if (this.amPm[0].equals("AM")) {
            amPmValue = 0;
        } else {
            amPmValue = 1;
        }

        // Example: wheel 12 with "AM" sets HOUR 0 and AM_PM 0, which is midnight; wheel 7 with
        // "PM" gives 19:00.
        calendar.set(Calendar.AM_PM, amPmValue);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time already past today moves to tomorrow, so the first alarm is the next occurrence:
        // picking 7:00 AM at 9:00 AM starts it tomorrow at 7:00.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1);
        }

        Intent reminderIntent = new Intent(activity, DailyStudyReminder.class);
        // The fixed request code and FLAG_UPDATE_CURRENT make every click resolve to the same
        // PendingIntent, so the cancel below removes the previous reminder before the new one is
        // set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 89764, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            // The alarm repeats daily from the chosen time.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            // Preferences are written only when an AlarmManager was obtained; commit writes them
            // synchronously.
            activity.defaultPreferences.edit().putBoolean("study_reminder_alarm_set", true).commit();
            // Stored as hours*100+minutes with no AM/PM, so 7:05 PM and 7:05 AM are both saved as
            // 705.
            int alarmTime = (this.hours.get() * 100) + this.minutes.get();
            activity.defaultPreferences.edit().putInt("study_reminder_alarm_time", alarmTime).commit();
        }

        com.google.android.material.bottomsheet.BottomSheetDialog confirmationSheet =
                new com.google.android.material.bottomsheet.BottomSheetDialog(this.activity, R.style.AppBottomSheetDialogTheme2);
        View root = this.activity.getLayoutInflater().inflate(R.layout.bottomsheet_reminder_confirmation, null, false);
        int viewId = R.id.ivLetter;
        // Each required view is looked up in turn; the first missing one leaves viewId at its id
        // and falls through to the exception at the end.
        ImageView ivLetter = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, viewId);
        if (ivLetter != null) {
            viewId = R.id.tvReminderMessage;
            TextView tvReminderMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, viewId);
            if (tvReminderMessage != null) {
                viewId = R.id.tvStudyReminder;

                TextView tvStudyReminder = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, viewId);
                if (tvStudyReminder != null) {
                    // The inflated root is cast to ConstraintLayout, so the layout's root view
                    // must be one.
                    confirmationSheet.setContentView((ConstraintLayout) root);
                    confirmationSheet.setCancelable(true);
                    // The sheet can be closed with back but not by tapping outside it.
                    confirmationSheet.setCanceledOnTouchOutside(false);
                    StringBuilder message = new StringBuilder();
                    message.append(this.activity.getString(R.string.remind_daily_study_at));
                    message.append("<font><b> ");
                    Object timePart;
                    // Hour and minute are zero-padded to two digits: hour 7 and minute 5 appear as
                    // "07:05 PM".
                    if (this.hours.get() < 10) {
                        timePart = "0" + this.hours.get();
                    } else {
                        timePart = this.hours.get();
                    }

                    message.append(timePart);
                    message.append(":");
                    if (this.minutes.get() < 10) {
                        timePart = "0" + this.minutes.get();
                    } else {
                        timePart = this.minutes.get();
                    }

                    message.append(timePart);
                    message.append(" ");
                    message.append(this.amPm[0]);
                    message.append("</b></font>");
                    // Built as HTML, so the time after the localized prefix is shown in bold.
                    tvReminderMessage.setText(Html.fromHtml(message.toString()));
                    // After showing, a Handler on the current thread posts DismissDialogRunnable
                    // 3000 ms later; it skips the dismiss if the sheet is already closed.
                    confirmationSheet.show();
                    (new Handler()).postDelayed(new DismissDialogRunnable(confirmationSheet), 3000L);
                    return;
                }
            }
        }

        // Reached only when a lookup failed; the exception names the resource of the missing view.
        String resourceName = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ReminderSetClickListener(final HomeActivity activity, final AtomicInteger hours, final ReminderDialogBinding binding, final AtomicInteger minutes, final String[] amPm, final com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
        this.activity = activity;
        this.hours = hours;
        this.binding = binding;
        this.minutes = minutes;
        this.amPm = amPm;
        this.sheet = sheet;
    }
}
