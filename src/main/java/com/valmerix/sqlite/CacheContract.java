/*
 * Names the content URI of the cached server lists table. Every nested class exposes that same
 * URI, built from CacheProvider's base URI and its lists path, so any of these names reaches the
 * one table.
 */
package com.valmerix.sqlite;

import android.net.Uri;

/** URIs of the cached server lists (list_name, list_data). Deleting CacheEntry or CacheUris clears them. */
public final class CacheContract {
    private CacheContract() {
    }

    private static final Uri LISTS = Uri.withAppendedPath(CacheProvider.BASE_URI, CacheProvider.PATH_LISTS);

    public static final class ListEntry {
        public static final Uri CONTENT_URI = LISTS;
    }

    public static final class CacheTableContract {
        public static final Uri CONTENT_URI = LISTS;
    }

    public static final class CacheEntry {
        public static final Uri CONTENT_URI = LISTS;
    }

    public static final class CacheUris {
        public static final Uri CONTENT_URI = LISTS;
        public static Uri uri = LISTS;
    }
}
