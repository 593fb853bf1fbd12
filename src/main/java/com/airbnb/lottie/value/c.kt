package com.airbnb.lottie.value

import android.util.Log
import com.valmerix.PaymentCardsActivity
import com.razorpay.ValidationListener
import org.json.JSONObject

/**
 * R8 outline of the app (the name is Lottie's package; nothing here is Lottie API): the answer of
 * Razorpay's validateFields for the card payment of PaymentCardsActivity. Valid card fields are
 * submitted with the screen as the result listener; invalid ones are only logged.
 */
class c(private val activity: PaymentCardsActivity, private val options: JSONObject) : ValidationListener {
    override fun onValidationSuccess() {
        try {
            activity.razorpay!!.submit(options, activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onValidationError(error: Map<String, String>) {
        Log.e("PaymentCardsActivity", "Validation failed: " + error["field"] + " " + error["description"])
    }
}
