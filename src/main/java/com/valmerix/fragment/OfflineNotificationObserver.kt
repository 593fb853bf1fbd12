package com.valmerix.fragment

import java.net.HttpURLConnection
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The offline-notifications answer on the Learn tab: a 200 records today's date (the day check of
 * checkOfflineNotifications) and starts the notifications again from the first.
 */
class OfflineNotificationObserver(private val fragment: LearnFragmentNew) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val response = value as Response<*>? ?: return
        if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
            fragment.preferences.edit()
                .putString("OFFLINE_NOTIFIACTION_API_CALL_DATE", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()))
                .putInt("next_notification_index", 0)
                .apply()
        }
    }
}
