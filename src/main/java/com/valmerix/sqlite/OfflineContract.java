package com.valmerix.sqlite;

import android.net.Uri;

/** Forum questions kept for offline reading (post_id, post_data). */
public final class OfflineContract {
    private OfflineContract() {
    }

    public static final class QuestionEntry {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(CacheProvider.BASE_URI, CacheProvider.PATH_OFFLINE_QUESTIONS);
    }
}
