package com.valmerix.activity

import android.view.View

/** Action 0 (the referral dialog's invite button) shares the package on WhatsApp; action 1 closes the open dialog. */
class ReferralClickListener(private val fragment: PlansPurchaseFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.shareVia(1)
            else -> fragment.activeDialog?.dismiss()
        }
    }
}
