package com.valmerix.sqlite;

/** The cached server lists, as the profile lists name them; see CacheContract. */
public final class CacheTableContract {
    private CacheTableContract() {
    }

    public static final class CacheTableEntry {
        public static final android.net.Uri CONTENT_URI = CacheContract.ListEntry.CONTENT_URI;
    }
}
