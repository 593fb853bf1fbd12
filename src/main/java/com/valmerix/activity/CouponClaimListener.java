/*
 * Logs the popup claim click, then applies a fixed coupon code through the purchase fragment. It
 * skips this only when a coupon is already shown and the final amount is at least 250.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

/**
 * Applies the default coupon code when claim is clicked on the popup
 */
public final class CouponClaimListener implements ItemClickCallback {
    public final PlansPurchaseFragment activity;

    public CouponClaimListener(PlansPurchaseFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        PlansPurchaseFragment activity = this.activity;
        activity.getFirebaseAnalytics().logEvent("Sub_halfScr_popup_1_claim_btn_click", null);
        double coupon = activity.getFinalAmount();


        // Both conditions must hold to skip. With the coupon row visible, an amount of 300
        // returns, while 200 applies the code again; with the row hidden, any amount applies it.
        if (activity.getBinding().layoutCoupon.rlCoupon.getVisibility() == View.VISIBLE && (coupon >= 250))
            return;
        else
            activity.applyCoupon("EDRV250", "0");
    }
}
