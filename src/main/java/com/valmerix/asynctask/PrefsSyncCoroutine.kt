/*
 * Builds a parameter map from the cached user's token and an API key, asks the repository for the
 * user's info, and on an HTTP 200 stores the returned user and a minute-precision timestamp; any
 * other status or any exception leaves both untouched.
 */
package com.valmerix.asynctask

import android.app.Activity
import android.content.SharedPreferences
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The Learn tab's six-hourly refresh of the saved user data (run on pause): the user's profile is
 * fetched again and saved, and "SAVESHAREDPREF_API_CALL_DATE" records when.
 */
class PrefsSyncCoroutine(private val mainRepository: MainRepository?) {
    suspend fun invokeIfRefreshNeededAsync(activity: Activity, prefs: SharedPreferences?) {
        // With no repository the method returns before any call, so the stored date is left as it
        // was.
        val repository = mainRepository ?: return
        val cache = UserCacheManager(activity)
        val builder = CommonParams.Builder()
        builder.put(cache.token, "token")
        builder.put("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder).map
        try {
            val response = repository.getUserInfo(params)
            if (response.code() == HttpURLConnection.HTTP_OK) {
                response.body()?.let { cache.saveUser(it) }
                // The stamp is written even when the body is null, and the write is skipped when
                // prefs is null.
                prefs?.edit()?.putString("SAVESHAREDPREF_API_CALL_DATE",
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(Date()))?.apply()
            }
        } catch (e: Exception) {
            // Network and parsing failures are only printed, and no timestamp is written for them.
            e.printStackTrace()
        }
    }
}
