// Stand-in for Stripe's PaymentSheetResultCallback: where a PaymentSheet reports how it ended.
package com.stripe.android.paymentsheet;

public interface PaymentSheetResultCallback {
    void onPaymentSheetResult(PaymentSheetResult result);
}
