package com.valmerix.sharedpref

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** The app's default preferences, reachable without a context once initialize has run. */
object PrefsHelper {
    private var prefs: SharedPreferences? = null

    @JvmStatic
    fun initialize(context: Context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    }

    /** Stores value under key (value first, as the callers pass it). */
    @JvmStatic
    fun putInt(value: Int, key: String) {
        prefs?.edit()?.putInt(key, value)?.apply()
    }
}
