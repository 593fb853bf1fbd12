package com.valmerix.fragment

import android.content.Intent
import android.net.Uri
import com.valmerix.datamodels.payment.PaymentData
import retrofit2.Response

/**
 * The answer to the Learn tab's quick renew (getPayUBizData): the payment page the server made for the renewal
 * opens in the browser. An answer without a link opens nothing.
 */
class PayUDataHandler(private val fragment: LearnFragmentNew) {

    operator fun invoke(response: Response<PaymentData>?) {
        val link = response?.body()?.getPaymentLink()
        if (!link.isNullOrEmpty() && fragment.isAdded) {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }
}
