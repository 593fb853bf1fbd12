package com.valmerix.activity

import android.view.View

/** Closes the plans screen's open dialog (the referral dialog). */
class ReferralCloseListener(private val fragment: PlansPurchaseFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activeDialog?.dismiss()
    }
}
