package com.valmerix.sqlite;

import android.net.Uri;

/** The learning streak rows (date, duration, streak_count, longest_streak, total_learning_days). */
public final class StreakContract {
    private StreakContract() {
    }

    public static final class StreakEntry {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(CacheProvider.BASE_URI, CacheProvider.PATH_STREAK);
    }
}
