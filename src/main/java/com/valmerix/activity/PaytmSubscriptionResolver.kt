/*
 * Handles the subscription payment-option API response. On success it stores the order id on the
 * fragment's view model, then passes the order id, mid, hash, amount and currency into the
 * com.paytm.pgsdk objects, with PaytmPaymentCallback receiving the results.
 */
package com.valmerix.activity

import androidx.fragment.app.FragmentActivity
import com.valmerix.datamodels.PaymentOptionResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class PaytmSubscriptionResolver(
    val fragment: PlansPurchaseFragment,
    activity: FragmentActivity,
    msg: String
) : ResponseResolver<PaymentOptionResponse?>(activity, true, true, "Subscription_PayTmSDK", msg) {
    override fun success(body: PaymentOptionResponse?) {
        // A null body or order id stores an empty string, while the locals below stay null.
        fragment.viewModel.orderId = body?.orderId ?: ""
        val orderId = body?.orderId
        val mid = body?.mid
        val paytmMerchantBody = body?.PaytmResponse?.body
        val hashCode = paytmMerchantBody?.hash
        val centAmount = body?.amount
        val currency = body?.currency

        val transactionManager = androidx.core.content.d(
            orderId, mid, hashCode, centAmount, currency
        )
        val paytmNew = com.paytm.pgsdk.o(transactionManager, PaytmPaymentCallback(fragment))

        paytmNew.c = true
        paytmNew.c(fragment.requireActivity())
    }

    override fun onError(error: APIError) {

    }
}
