/*
 * Lets one class act as one of several listeners, with first and second holding different objects
 * depending on the constructor. The activity-and-JSON constructor serves Razorpay validation:
 * success shows progress and submits the JSON through activity.razorpay, while an error hides
 * progress, dismisses the progress dialog and shows a toast. The error-reporter constructor
 * obtains an EC KeyFactory. The payment-sheet constructor wires two memoized providers, and b()
 * reads the second. a() and onComplete cast first and second to Play Core types, so they need
 * instances built through the two-argument constructor.
 */
package com.valmerix

import android.content.ComponentName
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.compose.material.H1
import com.valmerix.activity.SubCourseActivity__
import com.valmerix.customViews.ProgressDialogHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.assetpacks.M0
import com.google.android.play.core.assetpacks.S0
import com.razorpay.ValidationListener
import com.stripe.android.stripe3ds2.exceptions.SDKRuntimeException
import java.security.KeyFactory
import org.json.JSONObject

/**
 * Shared listener: the meaning of the two held values depends on the constructor used.
 */
class ValidationHandler :
    ValidationListener,
    com.google.android.play.core.assetpacks.internal.i,
    OnCompleteListener<Any>,
    com.stripe.android.link.injection.d {
    private val first: Any?
    private val second: Any?

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    /**
     * Casts first to i and second to S0, calls the two internal.c.a steps for the extraction
     * service components, passes the M0 result to H1.b and returns it; a mismatched constructor
     * throws ClassCastException.
     */
    override fun a(): Any {
        val extractor = (first as com.google.android.play.core.assetpacks.internal.i).a()
        val context: Context = (second as S0).b()
        val m = extractor as M0
        com.google.android.play.core.assetpacks.internal.c.a(
            context.packageManager,
            ComponentName(context.packageName, "com.google.android.play.core.assetpacks.AssetPackExtractionService")
        )
        com.google.android.play.core.assetpacks.internal.c.a(
            context.packageManager,
            ComponentName(context.packageName, "com.google.android.play.core.assetpacks.ExtractionForegroundService")
        )
        H1.b(m)
        return m
    }

    override fun b(): com.stripe.android.link.analytics.e {
        return (second as dagger.internal.g<*>).get() as com.stripe.android.link.analytics.e
    }

    override fun onComplete(task: Task<Any>) {
        val client = first as com.google.android.play.core.review.internal.p
        val source = second as TaskCompletionSource<*>
        // The removal holds the lock on client.f, so it cannot interleave with other code
        // synchronized on that same object.
        synchronized(client.f) {
            client.e.remove(source)
        }
    }

    override fun onValidationError(errors: Map<*, *>) {
        // This cast is unchecked; a missing field or description key yields null, which the toast
        // shows as the text "null".
        errors as Map<String, String>
        val activity = second as SubCourseActivity__
        activity.progressView.visibility = View.GONE
        if (!activity.isFinishing && !activity.isDestroyed && ProgressDialogHelper.isShowing()) {
            ProgressDialogHelper.dismiss()
        }
        androidx.compose.animation.c.j(
            StringBuilder("Validation failed: ").append(errors["field"]).append(" "),
            errors["description"],
            "com.example"
        )
        Toast.makeText(activity.activityContext, "Validation: ${errors["field"]} ${errors["description"]}", Toast.LENGTH_SHORT).show()
    }

    override fun onValidationSuccess() {
        val activity = second as SubCourseActivity__
        // Progress is shown before submit; if submit throws, the catch hides it again so the view
        // does not stay visible.
        try {
            activity.progressView.visibility = View.VISIBLE
            activity.razorpay.submit(first as JSONObject, activity)
        } catch (e: Exception) {
            activity.progressView.visibility = View.GONE
            e.toString()
        }
    }

    constructor(errorReporter: com.stripe.android.stripe3ds2.observability.c) {
        first = errorReporter
        // runCatching captures a missing EC algorithm; the failure is passed to errorReporter.p
        // and then thrown wrapped in SDKRuntimeException, while on success second holds the
        // KeyFactory.
        val keyFactory = runCatching { KeyFactory.getInstance("EC") }
        keyFactory.exceptionOrNull()?.let { errorReporter.p(it) }
        second = keyFactory.getOrElse { throw SDKRuntimeException(it) }
    }

    constructor(component: com.stripe.android.paymentsheet.injection.v) {
        val reporterProvider = dagger.internal.DoubleCheck.provider(
            com.stripe.android.link.analytics.d(
                component.g,
                component.l,
                component.p,
                component.f,
                component.e_3,
                component.m
            )
        )
        // The same memoized reporter provider is kept in first and passed, with code 0, to
        // analytics.b, whose DoubleCheck provider becomes second, the provider that b() reads.
        first = reporterProvider
        second = dagger.internal.DoubleCheck.provider(com.stripe.android.link.analytics.b(reporterProvider, 0))
    }

    /**
     * The arguments are stored crosswise: obj goes to first and the activity to second, which is
     * how onValidationSuccess and onValidationError cast them.
     */
    constructor(context: SubCourseActivity__, obj: JSONObject) {
        second = context
        first = obj
    }
}
