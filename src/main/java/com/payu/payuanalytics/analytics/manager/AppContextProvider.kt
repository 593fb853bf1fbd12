/*
 * A content provider used for its start-up hook: Android creates registered providers before the
 * application's onCreate runs, so the context is handed to AppContextProvider2 early.
 */
package com.payu.payuanalytics.analytics.manager

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

internal class AppContextProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // This supplies the context that CrashCacheCleaner and EventsFlushTask read through
        // AppContextProvider2.getContext().
        AppContextProvider2.set(context)
        // Returning true reports the provider as loaded.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        throw Exception("unimplemented")
    }

    override fun getType(uri: Uri): String? {
        throw Exception("unimplemented")    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw Exception("unimplemented")    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw Exception("unimplemented")    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw Exception("unimplemented")    }
}
