/*
 * Runnable that adds one to fragment.lastResultCode and then has the fragment fetch the
 * transaction's details again using the stored order values.
 */
package com.valmerix.activity

class DelayedPaymentRetry(
    val fragment: PlansPurchaseFragment,
    val orderId: String?,
    val orderFinalAmount: String,
    val isPaymentDoneAtApp: String,
    val isFromSubscription: Boolean) : Runnable {
    override fun run() {

        fragment.lastResultCode++
        fragment.fetchTransactionDetails(orderId, orderFinalAmount, isPaymentDoneAtApp, isFromSubscription)
    }
}
