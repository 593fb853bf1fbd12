package com.valmerix.fragment

import com.payu.india.Model.PayuConfig
import com.valmerix.datamodels.payment.PaymentData
import retrofit2.Response

/**
 * The answer to the Learn tab's PayU data request (getPayUBizData, made while payu_date_fetched is unset): PayU's
 * payment-related-details request runs with the tab as its listener, and the tab's onPaymentRelatedDetailsResponse
 * records payu_date_fetched. An answer without a merchant key asks nothing.
 */
class PayUDataHandler(private val fragment: LearnFragmentNew) {

    operator fun invoke(response: Response<PaymentData>?) {
        val data = response?.body()
        if (data != null && !data.getKey().isNullOrEmpty() && fragment.isAdded) {
            com.payu.india.Tasks.c(fragment).execute(PayuConfig())
        }
    }
}
