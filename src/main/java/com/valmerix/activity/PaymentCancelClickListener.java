package com.valmerix.activity;

import android.view.View;

/**
 * Closes the payment screen and its cancel dialog.
 */
public final class PaymentCancelClickListener implements View.OnClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;

    public PaymentCancelClickListener(SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity) {
        this.activity = subscriptionPaymentActivity;
    }

    public final void onClick(View view) {
        SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity = this.activity;
        subscriptionPaymentActivity.finish();
        // finish() only schedules teardown, so the dialog is still attached when it is dismissed
        // here.
        subscriptionPaymentActivity.cancelDialog.dismiss();
    }
}
