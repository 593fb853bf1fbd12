package com.valmerix.activity

import android.view.View

/** Action 0 closes the payment-failure sheet; action 1 (the referral dialog's share row) shares the package. */
class PaymentFailureCloseListener(private val fragment: PlansPurchaseFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.planBottomSheet?.dismiss()
            else -> fragment.shareVia(0)
        }
    }
}
