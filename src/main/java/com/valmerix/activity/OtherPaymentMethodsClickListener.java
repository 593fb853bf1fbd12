/*
 * Handles the tap on the other-payment-methods option: it records the selection on
 * PaymentOptionActivity and, when CommonUtil allows the payment, starts the Razorpay subscription
 * with type -4.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.util.CommonUtil;

/** "Other payment methods" of the international layout: Razorpay's other-options list (type -4). */
public final class OtherPaymentMethodsClickListener implements View.OnClickListener {
    public final PaymentOptionActivity activity;

    public OtherPaymentMethodsClickListener(PaymentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.disableButtonClick(view);
        activity.selectedOption = "Other Payment Methods";
        // When canProceedWithPayment refuses, no payment starts, but the option stays recorded.
        if (CommonUtil.Companion.canProceedWithPayment(activity.sharedPreferences, activity.userCacheManager, activity)) {
            activity.startRazorpaySubscription(-4);
        }
    }
}
