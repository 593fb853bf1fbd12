package com.valmerix.util

import android.app.Activity
import android.util.Log
import com.google.android.gms.tasks.Task
import androidx.compose.ui.graphics.colorspace.n
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * first is the Activity and second the ReviewManager; onComplete casts them and throws
 * ClassCastException on a mismatch.
 */
class CompositeCallback(@JvmField val first: Any?, @JvmField val second: Any?) :
    com.google.android.gms.tasks.OnCompleteListener<Any?> {
    override fun onComplete(f: Task<Any?>) {
        // first must be a non-null Activity here, because both branches use first!!.
        first as Activity?
        second as com.google.android.play.core.review.ReviewManager
        // The two event names separate success from failure in analytics.
        if (f.isSuccessful) {
            // We got the ReviewInfo object
            FirebaseAnalytics.getInstance(first!!)
                .logEvent("playstore_rating_Success", null)
            val reviewInfo = f.result as ReviewInfo
            val task2: Task<Any?> = second.launchReviewFlow(first, reviewInfo) as Task<Any?>

            task2.addOnCompleteListener(n(6))
        } else {
            // There was some problem, continue regardless of the result.
            FirebaseAnalytics.getInstance(first!!)
                .logEvent("playstore_rating_Failed0", null)
            Log.d("Play Store Rating", "Failure")
        }
    }
}
