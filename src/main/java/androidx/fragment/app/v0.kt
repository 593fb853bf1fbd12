package androidx.fragment.app

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView

import androidx.room.l

import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.PaymentStatusCallback
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.datamodels.PaymentResponse
import com.valmerix.datamodels.UserProfile
import com.valmerix.util.CommonUtil
import com.facebook.login.p
import com.microsoft.clarity.f.o
import com.microsoft.clarity.f.q
import com.microsoft.clarity.models.ingest.analytics.AnalyticsEvent

import java.io.File
import java.io.FileOutputStream
import java.util.Arrays

/**
 * A Runnable that runs one of several tasks, chosen by [taskType], on [target] and [argument].
 */
class v0(val taskType: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * Each taskType expects its own target and argument types, and a mismatched pair throws
     * ClassCastException here, since the casts are never guarded.
     */
    override fun run() {
        // Any taskType outside 0 to 11 falls to the last branch, which treats target as a WebView.
        when (taskType) {
            0 -> {
                (target as w0).b_4.remove(argument as w0.a)
                target.c_3.remove(argument)
            }

            1 -> {
                val db = (target as l).b
                // The copy keeps the names passed to observers separate from the caller's array.
                val tableNames = Arrays.copyOf(argument as Array<String>, argument.size)
                // Notify every observer that is not a remote one of the changed tables.
                synchronized(db.j_3) {
                    // The loop runs while holding the lock on the same map, so the map is not
                    // changed by other threads that also lock it during iteration.
                    for ((key, value) in db.j_3) {
                        if (key !is l.a) {
                            value.b(tableNames)
                        }
                    }
                }
            }

            2 -> {
                val imageFile = target as File
                val bitmap = argument as Bitmap
                try {
                    val stream = FileOutputStream(imageFile)
                    // JPEG at quality 80 of 100 is lossy, and any existing file content is
                    // replaced.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                    stream.flush()
                    stream.close()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            3 -> targetJavaExample((target as DocViewerActivity), argument as File)

            4 -> {
                // isAdded is checked first because requireActivity throws when the fragment has no
                // activity, so the order of these tests matters.
                if ((target as PlansPurchaseFragment).isAdded
                    && !target.requireActivity().isFinishing
                    && !target.requireActivity().isDestroyed
                    && (argument as Dialog).isShowing
                ) {
                    argument.dismiss()
                }
            }

            5 -> reflectExample((target as PaymentStatusCallback), argument as PaymentResponse)

            6 -> {
                val activity = target as Activity
                val userData = argument as UserProfile
                CommonUtil.saveUserId(activity, userData.userId)
                // The user id is saved before either path; loginType 1 finishes sign-in, and every
                // other value goes to onboarding.
                if (userData.loginType == 1) {
                    CommonUtil.completeSignIn(activity, userData)
                } else {
                    CommonUtil.startOnboarding(activity, userData.userId, userData, true)
                }
            }

            7 -> {
                val eventName = target as String
                val parameters = argument as Bundle
                // The body runs only when this check returns false, and any throwable goes to the
                // same helper instead of leaving run().
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.codeless.a::class.java)) {
                    try {
                        val context: Context = com.facebook.m.a()
                        com.facebook.appevents.l(context, null).e(eventName, parameters)
                    } catch (e: Throwable) {
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(
                            e,
                            com.facebook.appevents.codeless.a::class.java
                        )
                    }
                }
            }

            8 -> {
                val store = target as com.facebook.appevents.iap.g
                val queryPurchaseHistoryRunnable = argument as Runnable
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.iap.g::class.java)) {
                    try {
                        // A copy of store.r is passed, so later changes to r do not alter the list
                        // handed over.
                        store.d(ArrayList(store.r), queryPurchaseHistoryRunnable)
                    } catch (e: Throwable) {
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, com.facebook.appevents.iap.g::class.java)
                    }
                }
            }

            9 -> {
                val appId = target as String
                val event = argument as com.facebook.appevents.d
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.ondeviceprocessing.a::class.java)) {
                    try {
                        val events = androidx.appcompat.widget.j.U(event)
                        // Inner failures are reported against the inner class and outer failures
                        // against the outer one, so each level is tracked on its own.
                        if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.ondeviceprocessing.c::class.java)) {
                            try {
                                com.facebook.appevents.ondeviceprocessing.c.a_4.b(
                                    com.facebook.appevents.ondeviceprocessing.c.a.CUSTOM_APP_EVENTS,
                                    appId, events
                                )
                            } catch (e: Throwable) {
                                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(
                                    e,
                                    com.facebook.appevents.ondeviceprocessing.c::class.java
                                )
                            }
                        }
                    } catch (e: Throwable) {
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(
                            e,
                            com.facebook.appevents.ondeviceprocessing.a::class.java
                        )
                    }
                }
            }

            10 -> {
                val loginLogger = target as p
                val bundle = argument as Bundle
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(p::class.java)) {
                    try {
                        loginLogger.b.a(bundle, "fb_mobile_login_heartbeat")
                    } catch (th: Throwable) {
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, p::class.java)
                    }
                }
            }

            11 -> {
                val eventData = target as AnalyticsEvent; val storage = argument as q
                androidx.compose.foundation.w.f(o(eventData, storage), com.microsoft.clarity.f.p(storage), null, 10)
            }

            else -> {
                (target as WebView).evaluateJavascript(
                    (argument as com.microsoft.clarity.g.b0).o,
                    null
                )
            }
        }
    }

    private fun reflectExample(arg: PaymentStatusCallback, paymentResponse: PaymentResponse) {
        arg.paymentActivity.onPaymentStatusChanged(
            paymentResponse.isSuccess, paymentResponse.isVerified
        )
    }

    private fun targetJavaExample(arg: DocViewerActivity, arg1: File) {
        DocViewerActivity.onFileReady(arg, arg1)
    }
}
