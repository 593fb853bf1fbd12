/*
 * Runs one of three click actions on PlansPurchaseFragment, chosen by action. Action 0 opens other
 * payment options with the gift details, 1 forwards to the coupon row's click, and any other value
 * closes the error dialog. The dialog closes only while the fragment is attached and its activity
 * is neither finishing nor destroyed.
 */
package com.valmerix.activity

import android.view.View

class PlansClickListener2(private val fragment: PlansPurchaseFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Action 0 does nothing unless the view model holds a coupon.
            0 -> if (fragment.subscriptionViewModel.coupon != null) {
                fragment.paymentOption = "Other Payment Options"
                fragment.planBottomSheet!!.dismiss()
                fragment.openPaymentOption(fragment.giftName, fragment.giftEmail, fragment.giftPhone)
                fragment.firebaseAnalytics!!.logEvent("Sub_FailPop_More_option", null)
            }

            1 -> {
                fragment.firebaseAnalytics!!.logEvent("Sub_couponBox_viewMore_click", null)
                fragment.binding.tvCoupon.callOnClick()
            }

            else -> if (fragment.isAdded && !fragment.requireActivity().isFinishing && !fragment.requireActivity().isDestroyed) fragment.errorDialog!!.dismiss()
        }
    }
}
