package com.valmerix.datamodels;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders the user's bundles by end date, soonest first. End dates use the "MM/dd/yyyy hh:mm:ss a"
 * form the learn screen reads; a date that does not parse sorts first.
 */
public class UsedBundleComparator implements Comparator<UserProfile.UsedBundle> {
    private final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);

    @Override
    public int compare(UserProfile.UsedBundle o1, UserProfile.UsedBundle o2) {
        return Long.compare(time(o1.getEndDate()), time(o2.getEndDate()));
    }

    private long time(String date) {
        if (date == null) {
            return 0L;
        }
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
