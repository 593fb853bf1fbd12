package com.valmerix.util

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.lazy.f0
import androidx.compose.ui.graphics.colorspace.n
import com.facebook.internal.q0
import com.google.android.datatransport.runtime.scheduling.jobscheduling.k
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * first and second hold different types for each interface method. Each method casts them and
 * throws ClassCastException on a mismatch.
 */
class CompositeCallback(@JvmField val first: Any?, @JvmField val second: Any?) : q0.a, SynchronizationGuard.CriticalSection<Any?>,
    com.google.android.play.core.tasks.a {
    override fun execute(): Any? {
        first as k
        second as Iterable<*>
        first.c.m(second)
        return null
    }

    override fun b(f: f0) {
        // first must be a non-null Activity here, because both branches use first!!.
        first as Activity?
        second as com.google.android.play.core.review.b
        // The two event names separate success from failure in analytics.
        if (f.d()) {
            // We got the ReviewInfo object
            FirebaseAnalytics.getInstance(first!!)
                .logEvent("playstore_rating_Success", null)
            val reviewInfo = f.c() as ReviewInfo
            val task2: f0 = second.a(first, reviewInfo)

            task2.a(n(6))
        } else {
            // There was some problem, continue regardless of the result.
            FirebaseAnalytics.getInstance(first!!)
                .logEvent("playstore_rating_Failed0", null)
            Log.d("Play Store Rating", "Failure")
        }
    }
}
