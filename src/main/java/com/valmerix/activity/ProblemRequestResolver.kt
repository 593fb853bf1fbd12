/*
 * Handles the reply to a payment-problem request sent for PlansPurchaseFragment, keeping the
 * fragment's isPaymentInProgress2 flag in step with the result. On status 200 it shows a
 * confirmation dialog whose text depends on useRequestMessage.
 */
package com.valmerix.activity

import androidx.fragment.app.FragmentActivity
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class ProblemRequestResolver(activity: FragmentActivity?, fragment: PlansPurchaseFragment, message: String, useRequestMessage: Boolean) : ResponseResolver<ApiResponse>(activity, true, true, "FacingProblemDuringPayment", message) {
    private val fragment: PlansPurchaseFragment = fragment
    private val useRequestMessage: Boolean = useRequestMessage

    override fun onError(apiError: APIError) {
        // Errors only reset the flag; no dialog is dismissed.
        fragment.isPaymentInProgress2 = false
    }

    override fun success(apiResponse: ApiResponse?) {
        // A detached fragment is left alone, including its flag.
        if (fragment.isAdded) {
            fragment.activeDialog?.dismiss()
            fragment.cancelDialog?.dismiss()
            // Both dialogs close first; a null body or any status other than 200 clears the flag
            // instead.
            if (apiResponse != null && apiResponse.statusCode == 200) {
                fragment.isPaymentInProgress2 = true
                val msg = if (useRequestMessage) {
                    "We have received your request and we will be sending you an update on your registered mobile number shortly"
                } else {
                    "We will contact you as soon as possible"
                }
                CommonDialog(fragment.requireActivity()).showDialog("Request Submitted", msg, fragment.getString(R.string.okay_got_it), false, androidx.compose.animation.a(1))
            } else {
                fragment.isPaymentInProgress2 = false
            }
        }
    }
}
