/*
 * Keeps a log list as one JSON array string in private shared preferences. drainLogs reads and
 * empties it inside a synchronized method, and getInstance hands out a single shared LogCache.
 */
package com.payu.crashlogger.cache

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

internal class LogCache(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("PAYU_CRASHLYTICS_APP_PREF", Context.MODE_PRIVATE)
    private val editor = prefs.edit()

    @Synchronized
    fun drainLogs(): JSONArray {
        val cachedLogs = prefs.getString("KEY_PAYU_LOGS", "")
        // A missing or empty stored value gives an empty array; malformed JSON makes the JSONArray
        // constructor throw before the entry is cleared.
        val jsonArray = if (cachedLogs.isNullOrEmpty()) JSONArray() else JSONArray(cachedLogs)
        editor.putString("KEY_PAYU_LOGS", "")
        editor.commit()
        return jsonArray
    }

    companion object {
        @Volatile
        private var instance: LogCache? = null

        fun getInstance(context: Context): LogCache {
            return instance ?: synchronized(this) {
                instance ?: LogCache(context).also { instance = it }
            }
        }
    }
}
