package com.valmerix.activity

import android.content.DialogInterface

/** When the coupon-applied confirmation closes, the plans screen shows its plans with the coupon's prices. */
class CouponDialogDismissListener2(private val fragment: PlansPurchaseFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (fragment.isAdded) fragment.refreshPlanViews()
    }
}
