// Stand-in for PayU's Google Pay module callback (not served): how GPay reports back.
package com.payu.gpay.callbacks;

public interface PayUGPayCallback {
    void onPaymentOptionInitialisationFailure(int errorCode, String description);

    default void onPaymentInitialisationSuccess() {
    }
}
