package com.valmerix

import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.PaymentResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * The server's status of the retried payment (GetTransactionDetailsAfterPayment) on PaymentCardsActivity: a completed
 * payment is logged as the purchase and the screen closes; any other status is the screen's payment failure.
 */
class TransactionDetailsResolver(
    private val activity: PaymentCardsActivity,
    private val transactionId: String?,
    params: String
) : ResponseResolver<PaymentResponse?>(activity, false, true, "GetTransactionDetailsAfterPayment", params) {

    override fun success(response: PaymentResponse?) {
        activity.removeProgressDialog()
        ProgressDialogHelper.dismiss()
        if (response != null && response.isPaymentComplete && !response.isFailed) {
            activity.logPurchaseEvent()
            activity.finish()
        } else {
            activity.handlePaymentFailure(response?.getMessage() ?: "Transaction Failed")
        }
    }

    override fun onError(error: APIError) {
        activity.removeProgressDialog()
        ProgressDialogHelper.dismiss()
    }
}
