/*
 * Bundles several single-method callbacks into one class, where an integer mode picks the behavior
 * for methods that serve more than one role. The roles are a page transformer that shrinks
 * off-center pages, an Rx timeout mapper or byte serializer, a Play task logger, Facebook feature
 * toggles, an identity double function and a target-SDK extractor. Companion helpers copy cached
 * user fields into request parameters.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.ui.graphics.colorspace

import android.content.Context
import android.util.Log
import android.view.View
import com.google.android.gms.tasks.Task
import androidx.viewpager.widget.ViewPager
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import java.util.concurrent.TimeoutException

/**
 * Only apply and onCompleted read mode; every other override behaves the same for all modes.
 */
class n(val mode: Int) :
    androidx.compose.ui.graphics.colorspace.DoubleFunction,
    io.reactivex.rxjava3.functions.Function<Any, Any>,
    ViewPager.PageTransformer,
    com.google.android.gms.tasks.OnCompleteListener<Any?>,
    com.facebook.internal.FeatureManager.Callback,
    LibraryVersionComponent.VersionExtractor<Any>,
    com.google.android.datatransport.Transformer<Any, Any> {
    override fun transformPage(page: View, position: Float) {
        // Scale is |(|p| - 1)| / 2 + 0.5. Position 0 gives 1.0, ±0.5 gives 0.75, ±1 gives 0.5, and
        // ±2 climbs back to 1.0.
        val scale = (Math.abs(Math.abs(position) - 1.0f) / 2.0f) + 0.5f
        page.scaleX = scale
        page.scaleY = scale
    }

    override fun apply(o: Any): Any {
        // Modes 2, 3 and 4 share the same timeout handling, with no logging. Every other mode
        // expects a MessagingClientEventExtension and returns its serialized bytes, so other input
        // throws ClassCastException.
        when (this.mode) {
            2 -> {
                val it = o as Throwable
                return if (it is TimeoutException) {
                    androidx.activity.m.errorObservable("API request timed out")
                } else {
                    io.reactivex.rxjava3.core.Observable.error<Any>(it)
                }
            }

            3 -> {
                val it = o as Throwable
                return if (it is TimeoutException) {
                    androidx.activity.m.errorObservable("API request timed out")
                } else {
                    io.reactivex.rxjava3.core.Observable.error<Any>(it)
                }
            }

            4 -> {
                val it = o as Throwable
                return if (it is TimeoutException) {
                    androidx.activity.m.errorObservable("API request timed out")
                } else {
                    io.reactivex.rxjava3.core.Observable.error<Any>(it)
                }
            }

            else ->
                return (o as MessagingClientEventExtension)
                    .toByteArray()
        }
    }

    override fun onComplete(task1: Task<Any?>) {
        // Runs for successful and failed tasks alike; only the task's string form is logged.
        Log.d("Play Store Rating", task1.toString())
    }

    override fun onCompleted(isEnabled: Boolean) {
        // Mode 7 only ever turns custom tabs prefetching on, never off; all other modes toggle
        // restrictive data filtering instead.
        if (this.mode == 7) {
            if (isEnabled) {
                com.facebook.FacebookSdk.hasCustomTabsPrefetching = true
            }
            return
        }
        // Enabling is skipped when the crash shield already marks the manager class as crashing.
        // Anything thrown by enable goes to the shield rather than propagating.
        if (isEnabled && !com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(
                com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager::class.java
            )
        ) {
            try {
                com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager.enable()
            } catch (th: Throwable) {
                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(
                    th,
                    com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager::class.java
                )
            }
        }
    }

    /**
     * Identity mapping: the input comes back unchanged.
     */
    override fun invoke(x: Double): Double = x

    /**
     * A null applicationInfo yields an empty string instead of a version number.
     */
    override fun extract(context: Any): String {
        // The target SDK version of the app, as Firebase's registrar reports it.
        return (context as Context).applicationInfo?.targetSdkVersion?.toString() ?: ""
    }

    companion object {
        /** R8 outline: the cached user's id put into a request under the given key. */
        @JvmStatic fun j(u: com.valmerix.util.UserCacheManager, b: com.valmerix.retrofit2.CommonParams.Builder, key: String) {
            // put takes the value first and the key second.
            b.put(u.getUserId(), key)
        }

        /** R8 outline: the cached token under tokenName and value under name. */
        @JvmStatic fun k(u: com.valmerix.util.UserCacheManager, b: com.valmerix.retrofit2.CommonParams.Builder, tokenName: String, name: String, value: Any?) {
            // Two entries are written in order: the token, then the supplied value, each under its
            // own key.
            b.put(u.getToken(), tokenName)
            b.put(value, name)
        }
    }
}
