package com.valmerix.activity

import android.view.View
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.AvailableCoupon

/** A coupon tapped in the apply-coupon dialog's list is applied: the dialog closes and the code goes to ApplyReferral. */
class CouponSelectListener(private val fragment: PlansPurchaseFragment, private val coupons: List<AvailableCoupon>?) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        val coupon = coupons?.getOrNull(position) ?: return
        fragment.activeDialog?.dismiss()
        fragment.applyReferral2(coupon.getCouponCode(), coupon.getDiscount().toString())
    }
}
