/*
 * Sends the "RazorPayCompletePayment" request with the given params; on success it calls the
 * activity's verifyTransaction with its transactionId.
 */
package com.valmerix.Course

import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.ResponseResolver

/** Razorpay's completion is recorded; the transaction is then verified. */
class PaymentCompleteCallback(
    private val activity: SubCourseActivity,
    params: String
) : ResponseResolver<ApiResponse?>(activity, true, "RazorPayCompletePayment", params) {
    override fun success(response: ApiResponse?) {
        activity.verifyTransaction(activity.transactionId, "null", false)
    }
}
