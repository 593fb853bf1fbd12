/*
 * A Razorpay validation listener for the recommended-document checkout. On success it shows
 * progress and submits payload as the payment options; on failure it hides progress and reports
 * the failing field. payload can be read and replaced through getValue and setValue, and whatever
 * value it holds when validation succeeds is what gets submitted. Both callbacks require host to
 * be a RecommendedDocActivity.
 */
package com.valmerix.activity

import android.util.Log
import android.view.View
import android.widget.Toast
import com.valmerix.customViews.ProgressDialogHelper
import com.razorpay.ValidationListener
import kotlin.reflect.KProperty
import org.json.JSONObject

class ValidationCallback(
    payload: Any?,
    val host: Any?
) : ValidationListener {

    /**
     * With one argument, host also becomes payload.
     */
    constructor(host: Any?) : this(host, host)

    /**
     * Swaps the arguments into the primary constructor's (payload, host) order.
     */
    constructor(activity: RecommendedDocActivity, options: JSONObject) : this(options, activity)

    operator fun getValue(thisRef: Any, property: KProperty<*>): Any? = payload

    fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        payload = value
    }

    // ValidationListener
    override fun onValidationError(map: Map<String, String>) {
        val self = host as RecommendedDocActivity
        self.loadingView.setVisibility(View.GONE)
        // The dialog is dismissed only while the screen is alive and the dialog is actually
        // showing.
        if (!self.isFinishing && !self.isDestroyed && ProgressDialogHelper.isShowing()) {
            ProgressDialogHelper.dismiss()
        }
        // A missing key yields null, which the string template prints as "null".
        Log.d(
            "com.example",
            "Validation failed: ${map["field"] as String?} ${map["description"] as String?}"
        )
        Toast.makeText(
            self,
            "Validation: ${map["field"] as String?} ${map["description"] as String?}",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Initialized from the constructor parameter during construction, even though it is declared
     * after the functions.
     */
    var payload: Any? = payload

    // ValidationListener
    override fun onValidationSuccess() {
        val self = host as RecommendedDocActivity
        try {
            self.loadingView.setVisibility(View.VISIBLE)
            ProgressDialogHelper.show(self)
            // A payload that is not a JSONObject throws ClassCastException here. The catch then
            // hides the loading state and logs the exception, as it does for any failure from
            // submit.
            self.razorpay.submit(payload as JSONObject?, self)
        } catch (e: Exception) {
            if (!self.isFinishing && !self.isDestroyed && ProgressDialogHelper.isShowing()) {
                ProgressDialogHelper.dismiss()
            }
            self.loadingView.setVisibility(View.GONE)
            Log.e("com.example", "Exception: ", e)
        }
    }
}
