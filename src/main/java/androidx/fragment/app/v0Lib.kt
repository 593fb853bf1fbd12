// Library and older-screen parts of v0.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.fragment.app
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import androidx.room.l
import com.valmerix.activity.PaymentStatusCallback
import com.valmerix.datamodels.PaymentResponse
import com.facebook.login.p
import com.microsoft.clarity.f.o
import com.microsoft.clarity.f.q
import com.microsoft.clarity.models.ingest.analytics.AnalyticsEvent
import java.util.Arrays
            /**
             * Branch 0 takes the same argument out of both b_4 and c_3 on the target. The second
             * remove reads c_3 through the smart cast that the first line's cast to w0 sets up.
             */
            0 -> {
                (target as w0).b_4.remove(argument as w0.a)
                target.c_3.remove(argument)
            }

            1 -> {
                val db = (target as l).b
                // Copying the full length gives the observers their own array, so nothing they do
                // to it reaches the array passed in as the argument.
                val tableNames = Arrays.copyOf(argument as Array<String>, argument.size)
                // Notify every observer that is not a remote one of the changed tables.
                synchronized(db.j_3) {
                    // The map is walked while holding the lock on j_3 itself, so other code that
                    // synchronizes on the same map cannot change it partway through the loop.
                    for ((key, value) in db.j_3) {
                        if (key !is l.a) {
                            value.b(tableNames)
                        }
                    }
                }
            }
            /**
             * Branch 5 hands the work to reflectExample below, which passes the response's two
             * flags to the payment activity.
             */
            5 -> reflectExample((target as PaymentStatusCallback), argument as PaymentResponse)
            7 -> {
                val eventName = target as String
                val parameters = argument as Bundle
                // Each Facebook branch (7 to 10) first asks CrashShieldHandler whether the class
                // is marked as crashing, and skips the work if it is. Any Throwable raised inside
                // is passed to handleThrowable instead of reaching the caller.
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.codeless.a::class.java)) {
                    try {
                        // The context comes from com.facebook.m.a(), not from the target, so this
                        // branch needs only the event name and its parameters.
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
                        // r is copied into a new ArrayList first, so d gets the list's contents as
                        // they stand at this call rather than the live collection.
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
                        // This guard is separate from the outer one. A throwable from c's call is
                        // handled against c and does not reach the outer catch. Failures outside
                        // that inner block, such as in U, are handled against class a.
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
                        // The login bundle is sent under the fixed event name
                        // fb_mobile_login_heartbeat.
                        loginLogger.b.a(bundle, "fb_mobile_login_heartbeat")
                    } catch (th: Throwable) {
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, p::class.java)
                    }
                }
            }

            11 -> {
                val eventData = target as AnalyticsEvent; val storage = argument as q
                // The same storage instance goes to both o and p, along with the event data for o.
                androidx.compose.foundation.w.f(o(eventData, storage), com.microsoft.clarity.f.p(storage), null, 10)
            }

            else -> {
                (target as WebView).evaluateJavascript(
                    (argument as com.microsoft.clarity.g.b0).o,
                    null
                )
            }

    /**
     * Forwards isSuccess and then isVerified, in that order, to onPaymentStatusChanged on the
     * activity that the callback holds.
     */
    private fun reflectExample(arg: PaymentStatusCallback, paymentResponse: PaymentResponse) {
        arg.paymentActivity.onPaymentStatusChanged(
            paymentResponse.isSuccess, paymentResponse.isVerified
        )
    }
