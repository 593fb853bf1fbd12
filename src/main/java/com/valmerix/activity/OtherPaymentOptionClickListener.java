/*
 * Reveals the other payment options in PaymentOptionActivity's international section. It logs the
 * click and hides the text that opened them.
 */
package com.valmerix.activity;

import android.view.View;

public final class OtherPaymentOptionClickListener implements View.OnClickListener {
    public final PaymentOptionActivity activity;

    public OtherPaymentOptionClickListener(PaymentOptionActivity paymentOptionActivity) {
        this.activity = paymentOptionActivity;
    }

    public final void onClick(View view) {
        PaymentOptionActivity paymentOptionActivity = this.activity;
        paymentOptionActivity.firebaseAnalytics.logEvent("Sub_intrnl_pay_otherOpt_click", null);
        // The trigger text is hidden, so the options cannot be revealed twice from here.
        paymentOptionActivity.binding.llInternational.llOtherOptions.setVisibility(View.VISIBLE);
        paymentOptionActivity.binding.llInternational.tvOtherOptions.setVisibility(View.GONE);
    }
}
