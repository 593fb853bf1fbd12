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
    public static boolean o(String lastCallDate) {
        return lastCallDate == null || lastCallDate.isEmpty()
                || !lastCallDate.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
    }

    /** The same check as o for the first look at a cached list. */
    public static boolean p(String lastCallDate) {
        return o(lastCallDate);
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
    public static void l(Throwable e, String tag) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
