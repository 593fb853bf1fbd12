/*
 * Handles the PayPal button on the payment options screen. It records PayPal as the chosen option,
 * reloads cached user data and logs a click event. It then either starts the PayPal flow directly
 * or falls back to a Razorpay subscription in PayPal mode.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.constant.AppConstants;
import com.valmerix.util.CommonUtil;

public final class PayPalClickListener implements View.OnClickListener {
    public final PaymentOptionActivity activity;

    public PayPalClickListener(PaymentOptionActivity paymentOptionActivity) {
        this.activity = paymentOptionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PaymentOptionActivity paymentOptionActivity = this.activity;
        paymentOptionActivity.disableButtonClick(view);
        paymentOptionActivity.userData = paymentOptionActivity.userCacheManager.getUserData();
        paymentOptionActivity.firebaseAnalytics.logEvent("Sub_intrnl_pay_paypal_click", null);
        paymentOptionActivity.selectedOption = "PayPal";
        if (paymentOptionActivity.isPaypalSupport) {
            PaymentOptionActivity.startPayPalPayment(paymentOptionActivity);
            return;
        }
        // The fallback runs only for a verified user; otherwise the click ends after the logging.
        if (CommonUtil.Companion.isUserVerified(paymentOptionActivity.sharedPreferences, paymentOptionActivity.userCacheManager, paymentOptionActivity)) {
            paymentOptionActivity.startRazorpaySubscription(AppConstants.PAYMENT_MODE_PAYPAL);
        }
    }
}
