package com.valmerix.sqlite.contract;

import android.net.Uri;

import com.valmerix.sqlite.CacheContract;

/** The cached server lists, as the doc and video lists name them; see CacheContract. */
public final class ListDataContract {
    private ListDataContract() {
    }

    public static final Uri CONTENT_URI = CacheContract.ListEntry.CONTENT_URI;
}
