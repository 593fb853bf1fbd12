/*
 * Handles the transaction details fetched after a payment on the sub-course screen. It dismisses
 * the progress dialog and blanks the saved payment transaction id, then branches on the response's
 * failed and success flags. A successful, non-failed response logs the purchase and adds a success
 * view to the activity's container. It also refreshes the cached user data, schedules a delayed
 * runnable, and may send the user to phone verification. A request failure only dismisses the
 * progress dialog.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valmerix.R
import com.valmerix.activity.PhoneVerifyActivity
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.PaymentSuccessBinding
import com.valmerix.datamodels.PaymentResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.sdkSingletonClasses.TruecallerClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.PaymentUtil

class TransactionDetailsResolver(
    private val activity: SubCourseActivity,
    private val transactionId: String,
    activity2: Activity,
    reqId: String
) :
    ResponseResolver<PaymentResponse?>(activity2, false, true, "GetTransactionDetailsAfterPayment", reqId) {
    private val checkFailedStatus = false
    private val failedStatusFlag = "true"
    override fun success(response: PaymentResponse?) {
        // The progress dialog is dismissed first, and onFailure does the same, so it closes
        // whichever way the request ends.
        ProgressDialogHelper.dismiss()
        activity.getViewModel().defaultPreferences
            .edit().putString("payment_transactionId", "").apply()
        // Title and image fall back to empty strings. The title is later passed to the phone
        // verification screen together with the image.
        val str: String? = response?.title ?: ""
        val str2: String? = response?.image ?: ""
        var deduction: Long
        try {
            // TextUtils.isEmpty returns true for null, so this takes the else branch and deduction
            // is 0.
            deduction = if (!TextUtils.isEmpty(null as String?)) {
                Math.round(0.0f).toLong()
            } else {
                0
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
            deduction = 0L
        }
        // A response flagged as failed is handled here even if it is also flagged as successful,
        // in which case the purchase is still logged. Only a response not flagged failed can reach
        // the success view.
        if (response?.isFailed == true) {
            if (response.isSuccess) {
                activity.logPurchaseEvent()
            }
            if (checkFailedStatus && !failedStatusFlag.equals(
                    "true",
                    ignoreCase = true
                )
            ) {
                activity.getViewModel().defaultPreferences
                    .edit().putBoolean("failed_status", true).apply()
                activity.getViewModel().defaultPreferences
                    .edit().putInt("failed_bundle_id", 0).apply()
                activity.getViewModel().defaultPreferences
                    .edit().putString("failed_bundle_image", str2).apply()
                if (str == null || str.length == 0) {
                    activity.itemTitle = activity.getString(R.string.valmerix_infinity)
                } else {
                    activity.itemTitle = str
                }
                activity.getViewModel().defaultPreferences
                    .edit().putString("failed_bundle_title", activity.itemTitle).apply()
                val paymentUtil = PaymentUtil(activity.getActivity())
                paymentUtil.setPaymentStatus(0, str)
                paymentUtil.logEvent("Transaction Failed", transactionId)
            }
        } else if (response != null && response.isSuccess) {
            activity.logPurchaseEvent()
            // isEmpty(null) is true here too, so currency is the rupee sign and the phone number
            // below is the literal fallback.
            val currency: String? = if (!TextUtils.isEmpty(null as String?)) {
                null
            } else {
                "₹"
            }
            val phoneNumber: String? = if (!TextUtils.isEmpty(null as String?)) {
                null
            } else {
                "5550100199"
            }
            // The success layout is inflated without a parent and then added to the container, so
            // every successful response adds one more view.
            val successBinding = PaymentSuccessBinding.bind(
                activity.getLayoutInflater().inflate(
                    R.layout.payment_success, null, false
                )
            )
            val container = activity.binding.container
            val success = successBinding.root
            container.addView(success)
            if (!TextUtils.isEmpty(transactionId)) {
                successBinding.transactionIdText.setText(
                    String.format(
                        activity.getString(R.string.transaction_id) + " %s", transactionId
                    )
                )
            }
            if (!TextUtils.isEmpty(response.title)) {
                successBinding.paymentIdText.setText("" + response.title)
            }
            // With the values resolved above, the text reads as the amount label followed by ₹0.
            successBinding.amountText.setText(
                String.format(
                    activity.getString(R.string.amount) + " %s%s",
                    currency, deduction
                )
            )
            successBinding.statementText.setText(
                CommonUtil.fromHtml(
                    activity.getString(
                        R.string.success_statement,
                        phoneNumber
                    )
                )
            )
            success.visibility = View.VISIBLE
            Toast.makeText(activity.getActivity(), "Transaction Successful", Toast.LENGTH_LONG)
                .show()
            // The cached user data is replaced with the response's copy, and extraData is nulled
            // before saving. userCacheManager must be non-null, or the !! throws.
            if (response.userData != null) {
                if (activity.userCacheManager!!.userData != null) {
                    activity.userCacheManager!!.clearUserData()
                }
                if (response.userData?.extraData != null) response.userData?.extraData = null
                activity.userCacheManager!!.saveUserData(response.userData)
            }
            // Posts DelayedRunnable(0) to the main thread, where it runs five seconds later.
            Handler(Looper.getMainLooper())
                .postDelayed(DelayedRunnable(0), 5000L)
            val param = Bundle()
            param.putString("CatName", null)
            activity.getViewModel().firebaseAnalytics.logEvent("Success_Screen_Visit", param)
            val user = activity.userCacheManager!!.userData
            // Phone verification applies only when the cached user is missing or unverified and
            // number_already_verified is not set. If the Truecaller client is usable, only a view
            // event is logged. Otherwise PhoneVerifyActivity opens with the title and icon.
            if ((user == null || !user.isPhoneVerified) && !activity.getViewModel().defaultPreferences
                    .getBoolean("number_already_verified", false)
            ) {
                if (TruecallerClient.getInstance(activity.getActivity()).isUsable()) {
                    activity.getViewModel().firebaseAnalytics.logEvent("Phone_truecaller_view", null)
                } else {
                    val intent = Intent(activity.getActivity(), PhoneVerifyActivity::class.java)
                    intent.putExtra("isSuccess", true)
                    intent.putExtra(
                        "header",
                        "Please share your contact details to receive the confirmation message"
                    )
                    intent.putExtra("BundleTitle", str)
                    intent.putExtra("BundleIcon", str2)
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * The saved transaction id is left unchanged on failure, because only success blanks it.
     */
    override fun onFailure(error: APIError) {
        error.toString()
        ProgressDialogHelper.dismiss()
    }
}
