/*
 * Handles the payment-link API response for PaymentUtil. If a link comes back, it is opened in an
 * external viewer. If not, the event is logged and the user may be asked for a phone number.
 */
package com.valmerix.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.valmerix.datamodels.User
import com.valmerix.datamodels.payment.PaymentData
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class PaymentResponseResolver(
    private val paymentUtil: PaymentUtil,
    activity: Activity,
    requestTag: String
) : ResponseResolver<PaymentData>(
    activity,
    true,
    true,
    "Subscription_PayUBiz",
    requestTag
) {

    override fun success(paymentData: PaymentData?) {
        // Logs the returned link, or "null" when there is no data.
        Log.e("ddddd paypalResonse", "" + paymentData?.getPaymentLink())
        val paypalResponse = paymentData?.getPaymentLink()
        // A null response, null link and empty link all take the else branch.
        if (!paypalResponse.isNullOrEmpty()) {
            paymentUtil.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(paypalResponse)))
        } else {
            val cachedUser: User? = paymentUtil.userCacheManager.getUser()
            paymentUtil.firebaseAnalytics.logEvent("PayScr_paypal", null)
            // The prompt appears only when a user is cached and has neither a phone number nor a
            // verified phone.
            if (cachedUser != null && !cachedUser.hasPhoneNumber() && !cachedUser.isPhoneVerified()) {
                AlertUtil.showMessageDialog(
                    paymentUtil.activity,
                    "Phone number is required to proceed with the selected payment option."
                )
            }
        }
    }

    /**
     * API errors cause no action in this class.
     */
    override fun error(error: APIError) {
    }
}
