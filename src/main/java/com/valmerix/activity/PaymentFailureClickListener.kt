/*
 * Handles two clicks on PlansPurchaseFragment chosen by type. Type 0 closes the plan sheet and
 * starts Google Pay. Any other type hides the coupon box and applies couponCode2.
 */
package com.valmerix.activity

import android.os.Bundle
import android.view.View
import com.valmerix.constant.AppConstants

class PaymentFailureClickListener(val fragment: PlansPurchaseFragment, val type: Int): View.OnClickListener {
    override fun onClick(v: View){
        when(type){
            0->{
                // planBottomSheet must be non-null here, or !! throws.
                fragment.planBottomSheet!!.dismiss()
                // The option fields are set before startGPayPayment runs, and the logged
                // OptionName reads paymentOption, so it is "Google pay".
                fragment.paymentOptionId = AppConstants.GPAY_OPTION.toInt()
                fragment.paymentOption = "Google pay"

                    fragment.startGPayPayment()

                    val bundle = Bundle()
                    bundle.putString("OptionName", fragment.paymentOption)
                    fragment.firebaseAnalytics!!.logEvent("Sub_FailPop_Option1", bundle)

            }
            else->{
                fragment.firebaseAnalytics!!.logEvent("Sub_couponBox_apply", null)
                fragment.binding.couponBoxLayout.container.visibility = View.GONE
                fragment.isPlanCardShown = true
                fragment.applyReferral2(fragment.couponCode2, "0")
            }
        }
    }
}
