/*
 * Handles the server's reply to the Razorpay completion request made from PaymentCardsActivity. On
 * status 200 it clears the saved transaction id, fetches that transaction's details and runs the
 * shared payment-success handling; on any other status, a null body or a failure it only removes
 * the progress dialogs.
 */
package com.valmerix

import android.content.Intent
import android.os.Build
import android.os.Handler
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.PaymentUtil

public class RazorpayCompleteResolver(
    val activity: PaymentCardsActivity,
    params: String
) : ResponseResolver<ApiResponse>(activity, true, true, "Subscription_RazorPay_Complete", params) {
    override fun failure(error: APIError) {
        activity.removeProgressDialog()
    }

    override fun success(apiResponse: ApiResponse?) {
        // A null response only removes the progress dialogs.
        if (apiResponse != null) {
            val intent = Intent()
            intent.putExtra("txnId", activity.transactionId)
            if (apiResponse.getStatus() == 200) {
                activity.removeProgressDialog()
                // The stored transaction id is cleared by overwriting it with an empty string
                // rather than removing the key.
                activity.preferences!!.edit().putString("payment_transactionId", "").apply()
                // On API 30 and higher the details are fetched at once; below that a progress
                // dialog is shown and the fetch runs after 5000 ms, while onPaymentSuccess below
                // runs immediately in both cases.
                if (Build.VERSION.SDK_INT >= 30) {
                    activity.fetchTransactionDetails(activity.transactionId)
                } else {
                    ProgressDialogHelper.show(activity)
                    Handler().postDelayed({ activity.fetchTransactionDetails(activity.transactionId) }, 5000L)
                }
                PaymentUtil(activity).onPaymentSuccess()
            } else {
                activity.removeProgressDialog()
                // The helper dialog is dismissed only while it is showing and the activity is
                // neither finishing nor destroyed; the null-response branch below dismisses
                // without these checks.
                if (ProgressDialogHelper.isShowing() && !activity.isFinishing && !activity.isDestroyed) {
                    ProgressDialogHelper.dismiss()
                }
            }
        } else {
            activity.removeProgressDialog()
            ProgressDialogHelper.dismiss()
        }
    }
}
