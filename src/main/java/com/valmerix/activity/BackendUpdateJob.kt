/*
 * Collects purchase details from the fragment and its subscription view model into a Bundle. Then,
 * only for a non-null HTTP 200 response, it reads the body inside a try that discards any
 * exception.
 */
package com.valmerix.activity

import android.os.Bundle
import com.valmerix.datamodels.PaymentDetailsResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

class BackendUpdateJob(
    private val fragmentRef: PlansPurchaseFragment,
    private val response: Response<PaymentDetailsResponse>?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val bundle = Bundle()
        bundle.putString("api", "updatebackend")
        bundle.putString("bundleId", fragmentRef.getSubscriptionViewModel().bundleId.toString())
        bundle.putString("purchaseTYpe", fragmentRef.purchasedType.toString())
        bundle.putString("screen", "subscriptionscreen")
        // String concatenation turns a null transactionId into "__null" rather than failing.
        bundle.putString("txnId", "__" + fragmentRef.getSubscriptionViewModel().transactionId)

        if (response != null && response.code() == 200) {
            try {
                // The body is read but not used further.
                if (response.body() != null) {
                    val body = response.body()
                }
            } catch (e: Exception) {}
        }
    }
}
