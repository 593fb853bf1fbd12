package com.valmerix.util

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.valmerix.callback.PaymentCallback
import com.valmerix.callback.PhonePeCallback
import com.valmerix.callback.RazorPayCallback
import com.valmerix.callback.ResultCallback
import com.valmerix.callback.TokenCallback
import com.valmerix.callback.TransactionCallback
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.payment.SubscriptionViewModel
import com.valmerix.retrofit2.RestClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The payment steps of the payment screens.
 *
 * A payment has a transaction id from the server (getPayUBizTransactionID), is then paid in a
 * payment app or SDK, and is finally recorded with the server (Subscription_PayUBiz_background).
 * The payment SDKs of this build are stand-ins that answer "cancelled", so every SDK checkout step ends
 * as a cancelled payment: the caller's error callback runs, or the user is told it was cancelled.
 * PhonePe is paid in the PhonePe app, whose result comes back to the calling screen.
 */
class PayUtilUseCases(
    val activity: Activity,
    val viewModel: SubscriptionViewModel,
    val lifecycleOwner: LifecycleOwner
) {
    var fragmentManager: FragmentManager? = null

    val paymentApiUtility = PaymentApiUtility()

    /** Records payment details with the server. */
    class PaymentApiUtility {
        fun saveGatewayPayment(params: Map<String, String?>?) = recordWithServer(params)
    }

    // ---- transaction ids -------------------------------------------------------------------

    private fun requestTransactionId(params: Map<String, String?>?, onId: (String) -> Unit, onFailure: () -> Unit) {
        val map = HashMap<String, String>()
        params?.forEach { (k, v) -> map[k] = v ?: "" }
        RestClient.getRxApiService().getPayUBizTransactionID(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                val id = data?.txnId
                if (id.isNullOrEmpty()) onFailure() else onId(id)
            }, { error ->
                Log.e(TAG, "transaction id request failed", error)
                onFailure()
            })
    }

    /**
     * PhonePe's pay call (a JSON body of the params): its answer names the transaction, which goes
     * to the caller first, and the link that the caller opens in the PhonePe app.
     */
    private fun requestPhonePePayment(
        params: Map<String, String?>?, onId: (String) -> Unit, onLink: (String) -> Unit, onFailure: () -> Unit
    ) {
        val body = JsonObject()
        params?.forEach { (k, v) -> body.addProperty(k, v ?: "") }
        RestClient.getRxApiService().initiatePhonePePayment("application/json", null, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                val id = data?.transactionId
                if (id.isNullOrEmpty()) onFailure() else {
                    onId(id)
                    if (!data.redirectUrl.isNullOrEmpty()) onLink(data.redirectUrl!!)
                }
            }, { error ->
                Log.e(TAG, "PhonePe pay request failed", error)
                onFailure()
            })
    }

    fun initiatePhonePePayment(params: Map<String, String?>?, callback: PhonePeCallback) =
        requestPhonePePayment(params, { callback.onTransactionCreated(it) }, { callback.onOpenIntent(it) }, { callback.onFailure() })

    fun initiatePhonePePayment(params: Map<String, String?>?, callback: PaymentCallback) {
        var txnId = ""
        requestPhonePePayment(params, { txnId = it; callback.onTxnIdReceived(it) }, { callback.onPhonePeIntent(txnId, it) }, { callback.onDismiss() })
    }

    fun generatePhonePeTxnId(params: Map<String, String?>?, callback: PhonePeCallback) =
        initiatePhonePePayment(params, callback)

    fun generateTransactionId(
        params: Map<String, String?>?, paymentOption: Int, amount: Any?, actualAmount: Any?,
        finalAmount: Any?, validDate: String?, callback: ResultCallback
    ) = requestTransactionId(params, { callback.onSuccess(it) }, { callback.onFailure() })

    fun generateGatewayTxnId(
        params: Map<String, String?>?, paymentOption: Any?, subscription: Any?, endDate: Any?,
        endDate2: Any?, bundleDate: Any?, callback: TokenCallback
    ) = requestTransactionId(params, { callback.onTransactionCreated(it) }, { paymentCancelled() })

    /** A transaction for the chosen option; the checkout that follows answers cancelled. */
    fun startPayment(
        params: Map<String, String?>?, paymentCode: Int, purchasedType: Any?, amount: Any?,
        discount: Any?, productInfo: Any?, callback: TransactionCallback
    ) = requestTransactionId(params, { id ->
        callback.onTransactionCreated(id)
        paymentCancelled()
    }, { callback.onFailure() })

    fun startPayUPayment(
        params: Map<String, String?>?, paymentOption: Int, purchasedType: Any?, amount: Double?,
        actualAmount: Double?, bundleEndDate: Any?, callback: TokenCallback
    ) = requestTransactionId(params, { callback.onTransactionCreated(it) }, { paymentCancelled() })

    // ---- checkout (stand-in SDKs: cancelled) ----------------------------------------------

    private fun paymentCancelled() {
        ProgressDialogHelper.dismiss()
        if (!activity.isFinishing) Toast.makeText(activity, "Payment cancelled", Toast.LENGTH_SHORT).show()
    }

    /** Records the transaction the params name; the payment app that opens next (PhonePe) reports the outcome. */
    fun startPayment(params: Map<String, String?>?) = recordWithServer(params)

    /** Pays the transaction the params name in the payment SDK. */
    fun startTransaction(params: Map<String, String?>?) {
        recordWithServer(params)
        paymentCancelled()
    }

    fun startPayment(params: Map<String, String?>?, paymentThrough: Any?, webView: Any?, currencyType: Any?, listener: Any?) =
        startTransaction(params)

    fun startPhonePePayment(params: Map<String, String?>?, listener: Any?) = paymentCancelled()

    fun startRazorPayPayment(
        params: Map<String, String?>?, paymentOption: Int, webView: Any?, currencyType: Any?, callback: RazorPayCallback
    ) {
        ProgressDialogHelper.dismiss()
        callback.onPaymentError(0, "Payment cancelled")
    }

    fun initRazorpayPayment(
        params: Map<String, String?>?, amount: Int, container: Any?, currencyType: Any?, callback: RazorPayCallback
    ) = startRazorPayPayment(params, amount, container, currencyType, callback)

    /** Results of the payment apps; with the stand-ins there is no paid result to take. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "payment result $requestCode/$resultCode")
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        handleActivityResult(requestCode, resultCode, data)

    // ---- recording with the server -------------------------------------------------------

    fun submitTransaction(params: Map<String, String?>?) = recordWithServer(params)

    fun updateBackendWithTransaction(params: Map<String, String?>?) = recordWithServer(params)

    fun savePhonePePayment(params: Map<String, String?>?) = recordWithServer(params)

    companion object {
        private const val TAG = "PayUtilUseCases"

        /** Sends the transaction's details to the server (Subscription_PayUBiz_background). */
        private fun recordWithServer(params: Map<String, String?>?) {
            val map = HashMap<String, String>()
            params?.forEach { (k, v) -> map[k] = v ?: "" }
            RestClient.getPaymentRxApiService().updateBackendForPaymentDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { error -> Log.e(TAG, "payment record failed", error) })
        }
    }
}
