package com.valmerix.activity;

import android.text.TextUtils;
import android.view.View;

import com.valmerix.callback.ItemClickCallback;

/**
 * Applies the default coupon code when claim is clicked on the popup
 */
public final class CouponClaimListener implements ItemClickCallback {
    public final SubscriptionPaymentActivity_Depricated activity;

    public CouponClaimListener(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        SubscriptionPaymentActivity_Depricated activity = this.activity;
        activity.firebaseAnalytics.logEvent("Sub_halfScr_popup_1_claim_btn_click", null);
        double coupon = 0;
        if (!TextUtils.isEmpty(activity.payableAmount))
            coupon = Double.valueOf(activity.payableAmount);


        // With the coupon row visible and a payable amount of 250 or more, the click does nothing.
        // Otherwise EDRV250 is applied, e.g. at 199. An empty amount counts as 0, and non-numeric
        // text throws.
        if (activity.binding.couponPopup.rlCoupon.getVisibility() == View.VISIBLE && (coupon >= 250))
            return;
        else
            activity.applyCoupon("EDRV250", "0");
    }
}
