// Stand-in for the Razorpay custom-UI SDK's PaymentMethodsCallback: the answer of getPaymentMethods.
package com.razorpay;

public interface PaymentMethodsCallback {
    void onPaymentMethodsReceived(String result);

    void onError(String error);
}
