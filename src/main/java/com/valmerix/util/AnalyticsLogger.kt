package com.valmerix.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Share actions with their analytics event. type is where the share started (0 the app from the
 * home or content screens, 3 an answer). An empty message shares the app's store link.
 */
object AnalyticsLogger {
    @JvmStatic
    fun log(type: Int, activity: Activity?, analytics: FirebaseAnalytics?, message: String?) {
        val bundle = Bundle()
        bundle.putInt("Type", type)
        analytics?.logEvent("Share_click", bundle)
    }

    @JvmStatic
    fun share(type: Int, activity: Activity?, analytics: FirebaseAnalytics?, message: String?) {
        if (activity == null) return
        log(type, activity, analytics, message)
        val text = if (message.isNullOrEmpty())
            "Study with ValmeRix: https://play.google.com/store/apps/details?id=" + activity.packageName
        else message
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        try {
            activity.startActivity(Intent.createChooser(intent, "Share using"))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun shareApp(type: Int, activity: Activity?, analytics: FirebaseAnalytics?, message: String?) =
        share(type, activity, analytics, message)
}
