/*
 * Handles the server's reply after a Razorpay payment is completed. A response with status code
 * 200 dismisses the progress dialog, logs the purchase to Facebook and Firebase, logs purchase
 * completion and calls onPaymentSuccess on the payment base. Any other status only dismisses the
 * dialog. A null response or an API failure leads to no visible action.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.valmerix.datamodels.PaymentCompleteResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.math.BigDecimal;
import java.util.Currency;

public final class RazorPayResponseResolver extends ResponseResolver<PaymentCompleteResponse> {
    public final SubscriptionPaymentBaseClass paymentBase;

    public RazorPayResponseResolver(Activity activity, SubscriptionPaymentBaseClass subscriptionPaymentBaseClass, String params, boolean showLoader) {
        super(activity, showLoader, true, "Subscription_RazorPay_Complete", params);
        this.paymentBase = subscriptionPaymentBaseClass;
    }

    @Override
    public final void failure(APIError error) {
        error.toString();
    }

    @Override
    public void success(PaymentCompleteResponse paymentCompleteResponse) {
        if (paymentCompleteResponse != null) {
            Intent intent = new Intent();
            SubscriptionPaymentBaseClass subscriptionPaymentBaseClass = this.paymentBase;
            intent.putExtra("txnId", subscriptionPaymentBaseClass.t);
            if (paymentCompleteResponse.getStatusCode() == 200) {
                subscriptionPaymentBaseClass.dismissProgressDialog();
                // The currency code is upper-cased because Currency.getInstance expects an ISO
                // 4217 code such as "INR"; an unknown code throws IllegalArgumentException.
                subscriptionPaymentBaseClass.facebookLogger.logPurchase(BigDecimal.valueOf(subscriptionPaymentBaseClass.amount), Currency.getInstance(subscriptionPaymentBaseClass.currencyCode.toUpperCase()), subscriptionPaymentBaseClass.facebookPurchaseParams);
                subscriptionPaymentBaseClass.firebaseAnalytics.logEvent("purchase", subscriptionPaymentBaseClass.firebasePurchaseParams);
                // On API 30 and above the completion is logged at once. Below that it is posted to
                // a Handler on the current thread's looper and runs 3000 ms later, so
                // onPaymentSuccess runs first.
                if (Build.VERSION.SDK_INT >= 30) {
                    subscriptionPaymentBaseClass.logPurchaseCompleted(subscriptionPaymentBaseClass.t, String.valueOf(subscriptionPaymentBaseClass.amount), false);
                } else {
                    new Handler().postDelayed(() -> subscriptionPaymentBaseClass.logPurchaseCompleted(subscriptionPaymentBaseClass.t, String.valueOf(subscriptionPaymentBaseClass.amount), false), 3000);
                }
                subscriptionPaymentBaseClass.onPaymentSuccess();
                return;
            }
            subscriptionPaymentBaseClass.dismissProgressDialog();
        }
    }
}
