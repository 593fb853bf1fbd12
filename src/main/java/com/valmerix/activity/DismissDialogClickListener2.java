/*
 * Closes the payment activity's dialog when the view is clicked.
 */
package com.valmerix.activity;

import android.view.View;

public final class DismissDialogClickListener2 implements View.OnClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;

    public DismissDialogClickListener2(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SubscriptionPaymentActivity_Depricated a = activity;
        // Dismissing on a finishing or destroyed activity is skipped to avoid acting on a dead
        // window.
        if (!a.isFinishing() && !a.isDestroyed()) {
            a.dialog.dismiss();
        }
    }
}
