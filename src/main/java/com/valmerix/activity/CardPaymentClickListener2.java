/*
 * Click handler for the card payment option on PaymentOptionActivity: it writes the choice into
 * the activity's shared fields and logs an analytics event. It then starts either a Razorpay card
 * subscription or the PayPal flow, depending on isRazorPaySupport.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.constant.AppConstants;
import com.valmerix.util.CommonUtil;

public final class CardPaymentClickListener2 implements View.OnClickListener {
    public final PaymentOptionActivity paymentActivity;

    @Override
    public void onClick(View view) {
        paymentActivity.disableButtonClick(view);
        paymentActivity.userData = paymentActivity.userCacheManager.getUserData();
        paymentActivity.selectedOption = "Pay via Card";
        paymentActivity.firebaseAnalytics.logEvent("Sub_intrnl_pay_card_click", null);
        if (paymentActivity.isRazorPaySupport) {
            // The Razorpay path starts only when isPaymentAllowed agrees; otherwise nothing
            // happens beyond the earlier field updates and the analytics event.
            if (CommonUtil.Companion.isPaymentAllowed(paymentActivity.sharedPreferences, paymentActivity.userCacheManager, paymentActivity)) {
                paymentActivity.selectedPaymentType = AppConstants.cardPaymentType;
                paymentActivity.startRazorpaySubscription(AppConstants.cardPaymentType);
            }
        } else {
            PaymentOptionActivity.startPayPalPayment(paymentActivity);
        }
    }

    public CardPaymentClickListener2(PaymentOptionActivity activity) {
        this.paymentActivity = activity;
    }
}
