/*
 * Confirms cancellation from PlansPurchaseFragment's cancel dialog by finishing the host activity
 * and dismissing the dialog.
 */
package com.valmerix.activity;

import android.view.View;

public final class PaymentCancelClickListener implements View.OnClickListener {
    public final PlansPurchaseFragment activity;

    public PaymentCancelClickListener(PlansPurchaseFragment subscriptionPaymentActivity) {
        this.activity = subscriptionPaymentActivity;
    }

    public final void onClick(View view) {
        PlansPurchaseFragment subscriptionPaymentActivity = this.activity;
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        subscriptionPaymentActivity.requireActivity().finish();
        subscriptionPaymentActivity.getCancelDialog().dismiss();
    }
}
