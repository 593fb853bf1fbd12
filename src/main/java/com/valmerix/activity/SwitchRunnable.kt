/*
 * Bundles several deferred tasks into one Runnable. kind picks the task, and first and second
 * supply its inputs, cast to the types that task expects. The tasks cache analytics counts as
 * JSON, report a payment response's success and pending flags to one of three payment screens, and
 * open a file only if it exists. Others write a string pair into a preference store or pass both
 * values to library helpers. Callers must pair kind with arguments of matching types, or run
 * throws ClassCastException.
 */
package com.valmerix.activity

import android.app.Activity

import com.valmerix.activity.DocViewerActivity
import com.valmerix.datamodels.UserAnalyticsCounts
import com.valmerix.datamodels.PaymentResponse
import com.valmerix.activity.PlansPurchaseFragment
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

import java.io.File

/**
 * kind 0 -> caches the user analytics counts as JSON
 * kind 1 -> RecommendedTestActivity transaction status
 * kind 2 -> SubscriptionPaymentActivity_Depricated transaction status
 * kind 3 -> DocViewerActivity opens the file if it exists (file, activity)
 * kind 4 -> PlansPurchaseFragment transaction status
 * kind 5 -> writes a key/value pair into the Facebook user data store (key, value)
 * kind 6 -> FirebaseMessaging callback (messaging, task)
 * default -> Microsoft Clarity callback
 */
class SwitchRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    /** Stores [value] under the internal user data key (kind 5). */
    constructor(value: String) : this(
        5,
        "com.facebook.appevents.UserDataStore.internalUserData",
        value,
    )

    override fun run() {
        when (kind) {
            0 -> {
                // The casts sit outside the try, so only errors from serialising or editing are
                // caught and printed. apply writes the preference asynchronously.
                val usa = second as UserAnalyticsCounts
                val store = first as AnalyticsCountsStore
                try {
                    store.owner.preferences.edit()
                        .putString("GetUserAnalyticsCounts", Gson().toJson(usa))
                        .apply()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                // The request supplies only the context, and showTransactionStatus is called
                // statically on RecommendedTestActivity.
                val activity = first as RecommendedTestRequest
                val pr = second as PaymentResponse
                RecommendedTestActivity.showTransactionStatus(
                    activity.context,
                    pr.isPaymentSuccessful(),
                    pr.isPaymentPending()
                )
            }
            2 -> {
                val activity = first as SubscriptionPaymentActivity_Depricated
                val pr = second as PaymentResponse
                activity.handleTransactionStatus(
                    pr.isPaymentSuccessful(),
                    pr.isPaymentPending()
                )
            }
            3 -> {
                val file = first as File?
                val activity = second as DocViewerActivity
                // A null file or one not on disk does nothing, so openFile is only reached for an
                // existing file.
                if (file != null && file.exists()) {
                    activity.openFile(file)
                }
            }
            4 -> {
                val pr = second as PaymentResponse
                val fragment = first as PlansPurchaseFragment
                // isAdded skips the update when the fragment is no longer attached by the time the
                // runnable runs.
                if (fragment.isAdded) {
                    fragment.showTransactionResult(
                        pr.isPaymentSuccessful(),
                        pr.isPaymentPending()
                    )
                }
            }
            5 -> {
                val key = first as String
                val value = second as String
                // The write is skipped while the crash shield reports the class as crashing, and
                // any Throwable inside is handed to the shield handler, not rethrown.
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.w::class.java)) {
                    try {
                        // w.a.b() runs first whenever the flag in w.d is still false, before the
                        // preferences in w.c are edited.
                        if (!com.facebook.appevents.w.d.get()) {
                            com.facebook.appevents.w.a.b()
                        }
                        val preferences = com.facebook.appevents.w.c
                        preferences.edit().putString(key, value).apply()
                    } catch (e: Throwable) {
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, com.facebook.appevents.w::class.java)
                    }
                }
            }
            6 -> {
                // Both values are cast and passed unchanged to the static helper, and a wrong type
                // throws before the call.
                FirebaseMessaging.a(
                    first as FirebaseMessaging,
                    second as TaskCompletionSource<*>
                )
            }
            else -> {
                // Every kind outside 0 to 6 lands here, so an unlisted kind with other argument
                // types throws ClassCastException.
                com.microsoft.clarity.f.q.a(
                    first as com.microsoft.clarity.f.q,
                    second as Activity
                )
            }
        }
    }
}
