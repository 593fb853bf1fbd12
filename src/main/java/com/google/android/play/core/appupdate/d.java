package com.google.android.play.core.appupdate;

import android.util.Log;

import com.valmerix.datamodels.ExpiryInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * R8 outline of the app's date helpers (the name is the app-update package's; nothing here is
 * Play API): whether a stored API-call date calls for a new call, how far off a bundle's end date
 * is, and the log line of a caught exception.
 */
public final class d {
    private static final String[] END_DATE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "dd MMM yyyy"};

    private d() {
    }

    /** True when the stored call date (yyyy-MM-dd) is empty or not today, so the API is called again. */
    public static boolean isCallDue(String lastCallDate) {
        return lastCallDate == null || lastCallDate.isEmpty()
                || !lastCallDate.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
    }

    /**
     * How far off a bundle's end date is: the time left and whether it falls within 21 or 60 days.
     * Null when the date is empty, unreadable or already past.
     */
    public static ExpiryInfo s(String endDate) {
        if (endDate == null || endDate.trim().isEmpty()) return null;
        for (String format : END_DATE_FORMATS) {
            try {
                Date end = new SimpleDateFormat(format, Locale.US).parse(endDate.trim());
                long diff = end.getTime() - System.currentTimeMillis();
                if (diff < 0) return null;
                ExpiryInfo info = new ExpiryInfo();
                info.setTimeDiff(diff);
                info.setIn21Days(diff <= 21L * 24 * 60 * 60 * 1000);
                info.setIn60Days(diff <= 60L * 24 * 60 * 60 * 1000);
                return info;
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        return null;
    }

    /** Logs a caught exception under tag. */
    public static void logException(Throwable e, String tag) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }

    /** Shares the app's store link from the given screen (type as in AnalyticsLogger: where the share started). */
    public static void shareApp(int type, android.app.Activity activity, com.google.firebase.analytics.FirebaseAnalytics analytics) {
        com.valmerix.util.AnalyticsLogger.share(type, activity, analytics, "");
    }

    /** Warms the image cache for the given courses (the next ones the Learn tab may open). */
    public static void preloadCourseImages(android.app.Activity activity, com.valmerix.util.UserCacheManager userCacheManager,
                         java.util.List<com.valmerix.datamodels.Course> courses) {
        for (com.valmerix.datamodels.Course course : courses) {
            if (course != null && course.getImage() != null && !course.getImage().isEmpty())
                com.bumptech.glide.Glide.with(activity).load(course.getImage()).preload();
        }
    }

    /** The one-time reminder for the first enrolled course(s), an hour after they load. */
    public static void scheduleCourseReminder(android.app.Activity activity, com.valmerix.datamodels.Course first,
                         com.valmerix.datamodels.Course second) {
        String text = second == null ? first.getTitle() : first.getTitle() + ", " + second.getTitle();
        schedule(activity, 6431, "Continue learning", text, 60L * 60 * 1000);
    }

    /** Sets the reminder about the category's all-access plan (once: infinity_notifications_set). */
    public static void scheduleAllAccessReminder(android.app.Activity activity, String catName) {
        schedule(activity, 6433, catName, "All tests, all videos, all notes", 24L * 60 * 60 * 1000);
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("infinity_notifications_set", true).apply();
    }

    private static void schedule(android.content.Context context, int id, String title, String text, long delayMs) {
        android.content.Intent intent = new android.content.Intent(context, com.valmerix.service.MyNotificationPublisher.class)
                .putExtra("notification_id", id).putExtra("title", title).putExtra("text", text);
        android.app.PendingIntent pending = android.app.PendingIntent.getBroadcast(context, id, intent,
                android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT);
        android.app.AlarmManager alarm = (android.app.AlarmManager) context.getSystemService(android.content.Context.ALARM_SERVICE);
        if (alarm != null) alarm.set(android.app.AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, pending);
    }
}
