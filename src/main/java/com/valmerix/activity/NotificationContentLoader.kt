package com.valmerix.activity

import androidx.preference.PreferenceManager

/** Runs (on the IO dispatcher) when a notification is opened: the user has now seen it, which the home badge reads. */
class NotificationContentLoader(activity: NotificationHandlerActivity) {
    init {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("notification_viewed", true).apply()
    }
}
