/*
 * Observes the transaction-details request made after a payment and drives a retry loop on
 * PlansPurchaseFragment, using the fragment's lastResultCode as a shared counter. An error gets
 * one immediate re-fetch before the failure is reported. A pending or failed status is re-fetched
 * after 6 seconds while the counter is below 4. Any other status goes straight to
 * handlePaymentStatus.
 */
package com.valmerix.activity

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.valmerix.datamodels.PaymentResponse
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class PaymentStatusObserver2(
    val fragment: PlansPurchaseFragment,
    val itemId: String?,
    val transactionId: String?,
    val planId: String,
    val isRetry: Boolean
) : Observer<Any> {
    /**
     * The Disposable is not kept, so this observer cannot cancel the request.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        Log.e(fragment.mtag, "getTransactionDetailsAfterPayment complete")
    }

    override fun onError(e: Throwable) {
        // With lastResultCode at 0, the first error raises it to 1 and fetches again. At 1 or
        // more, the progress UI is hidden and onTransactionDetailsFailed is called.
        if (fragment.lastResultCode < 1) {
            fragment.lastResultCode += 1
            fragment.fetchTransactionDetails(itemId, transactionId, planId, isRetry)
        } else {
            fragment.getBinding().progressAnimation.cancelAnimation()
            fragment.getBinding().progressLayout.visibility = View.GONE
            fragment.onTransactionDetailsFailed(isRetry)

        }
        try {
            // A null message compares as false. A timeout also calls handlePendingPayment,
            // whichever branch ran above.
            val isTimeout = e.message.equals("timeout", true)
            Log.e(fragment.mtag, "getTransactionDetailsAfterPayment error$isTimeout")
            if (isTimeout) {
                fragment.handlePendingPayment()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e(fragment.mtag, "getTransactionDetailsAfterPayment error" + e.message)
    }

    override fun onNext(paymentResponse: Any) {
        // Any item that is not a PaymentResponse throws ClassCastException here.
        paymentResponse as PaymentResponse
        Log.e(fragment.mtag, "getTxnDetailsAfterPmntt success-message" + paymentResponse.getMessage())
        Log.e(fragment.mtag, "getTxnDetailsAfterPmntt success" + paymentResponse.getResult())
        if (paymentResponse.getMessage().equals("pending", true) || paymentResponse.getMessage()
                .equals("fail", true)
        ) {
            fragment.handlePendingPayment()
            // The delayed re-fetch is posted to the main looper for 6000 ms later. At 4 or more,
            // the counter is reset to 1, so a later error skips the immediate retry, and the last
            // pending or failed response goes to handlePaymentStatus.
            if (fragment.lastResultCode < 4) {
                Handler(Looper.getMainLooper()).postDelayed(
                    { fragment.fetchTransactionDetails(itemId, transactionId, planId, isRetry) },
                    6000
                )
            }
            else {
                fragment.lastResultCode = 1
                fragment.getBinding().progressAnimation.cancelAnimation()
                fragment.getBinding().progressLayout.visibility = View.GONE

                fragment.handlePaymentStatus(
                    itemId,
                    transactionId,
                    isRetry,
                    planId,
                    paymentResponse
                )

            }
        } else {
            fragment.handlePaymentStatus(
                itemId,
                transactionId,
                isRetry,
                planId,
                paymentResponse
            )
        }

    }

}
