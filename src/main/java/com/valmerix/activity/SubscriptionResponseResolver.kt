/*
 * Converts the subscription API reply into the host activity's result. Status 200 sets RESULT_OK,
 * and any other status sets result code 3 and adds the payment option. Both results carry the view
 * model's txnId, and errors are ignored.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class SubscriptionResponseResolver(private val fragment: PlansPurchaseFragment,
                                   activity: FragmentActivity?, msg: String?
) : ResponseResolver<ApiResponse>(activity, true, true,
    "SubscriptionResponseFromPayTm", msg
) {
    override fun success(data: ApiResponse?) {
        // Returns early when the fragment is detached, so requireActivity below cannot throw, or
        // when no body arrived.
        if (!fragment.isAdded || data==null) return
        val intent = Intent()
        intent.putExtra("txnId", fragment.subscriptionViewModel.txnId)
        if(data.statusCode==200) fragment.requireActivity().setResult(Activity.RESULT_OK, intent)
        else {
            intent.putExtra("paymentOptionInString", fragment.paymentOption)
            fragment.requireActivity().setResult(3, intent)
        }
    }

    override fun onError(error: APIError) {
    }
}
