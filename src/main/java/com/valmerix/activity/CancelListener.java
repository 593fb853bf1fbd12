package com.valmerix.activity;

import android.content.DialogInterface;

/**
 * This class is set as OnCancelListener for a dialog. If boolean is true, then
 * the onCancel() method performs a click on the payment button.
 */
public final class CancelListener implements DialogInterface.OnCancelListener{
    public final PlansPurchaseFragment activity;
    public final boolean clickOnCancel;

    public CancelListener(PlansPurchaseFragment activity) {
        this.activity = activity;
        clickOnCancel = false;
    }

    @Override
    public final void onCancel(DialogInterface d) {
        // Back presses and outside taps reach here. The pay button is clicked again only when
        // clickOnCancel is set, and the constructor sets it to false.
        if(clickOnCancel) {
            activity.requireBinding().planLayout.buyNowBtn.performClick();
        }
    }
}
