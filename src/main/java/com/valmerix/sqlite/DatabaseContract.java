package com.valmerix.sqlite;

import android.net.Uri;

/** URIs of the cached course screens (course_id, course_string, course_date, course_visit_count) and of the streak. */
public final class DatabaseContract {
    private DatabaseContract() {
    }

    private static final Uri COURSES = Uri.withAppendedPath(CacheProvider.BASE_URI, CacheProvider.PATH_COURSES);

    public static final class CourseEntry {
        public static final Uri CONTENT_URI = COURSES;
    }

    public static final class CacheUris {
        public static final Uri HASHKEY_URI = COURSES;
    }

    public static final class StreakContract {
        public static final Uri CONTENT_URI = com.valmerix.sqlite.StreakContract.StreakEntry.CONTENT_URI;
    }
}
