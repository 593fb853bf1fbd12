/*
 * Handles the server reply after a Razorpay subscription payment completes. A null reply is
 * ignored. Status 200 hides progress, shows a success result and calls onPurchaseCompleted; any
 * other status only hides progress. On API 30 and above the result goes through openPaymentResult.
 * Older versions show an inline success layout with an animation and finish the activity three
 * seconds later.
 */
package com.valmerix.payment.ui

import com.valmerix.activity.PlansPurchaseFragment
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.valmerix.R
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.CommonUtil

class RazorPayCompleteResolver(activity: FragmentActivity, private val fragment: PlansPurchaseFragment, path: String, showProgressbar: Boolean) : ResponseResolver<ApiResponse?>(activity, showProgressbar, true, "Subscription_RazorPay_Complete", path) {

    override fun success(apiResponse: ApiResponse?) {
        if(apiResponse != null){
            val intent = Intent()
            intent.putExtra("txnId", fragment.getPaymentBase().transactionId)
            if (apiResponse.status == 200) {
                fragment.hideProgress()
                if(Build.VERSION.SDK_INT>=30) {
                    fragment.openPaymentResult(
                        fragment.getPaymentBase().transactionId,
                        fragment.paidAmount.toString(),
                        "true",
                        false
                    )
                }
                else{
                    fragment.requireBinding().layoutSuccess.visibility = View.VISIBLE
                    val res = CommonUtil.getSuccessText(fragment.requireActivity())
                    fragment.requireBinding().tvSuccessMessage.text = res
                    fragment.requireBinding().successAnimation.visibility = View.VISIBLE
                    fragment.requireBinding().successAnimation.playAnimation()
                    // The Handler posts on the current thread's looper. The fragment must still be
                    // attached when the delayed block runs, since requireActivity is called there.
                    Handler().postDelayed({
                        fragment.requireActivity().finish()
                        fragment.requireActivity().overridePendingTransition(R.anim.anim_slide_out_right, R.anim.anim_slide_in_right)
                    }, 3000) // 3000 is the delayed time in milliseconds.
                }
                // This runs right after either success path, before the delayed finish on older
                // versions.
                fragment.onPurchaseCompleted()
            }
            else{
                fragment.hideProgress()
            }
        }
    }

    /**
     * Errors are only logged; progress is not hidden here.
     */
    override fun onError(apiError: APIError) {
        Log.e("payment","razor pay complete ___Fail$apiError")
    }
}
