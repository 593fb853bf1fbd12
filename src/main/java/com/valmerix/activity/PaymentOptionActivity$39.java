package com.valmerix.activity;

import com.payu.gpay.callbacks.PayUGPayCallback;

/**
 * PaymentOptionActivity's answer to PayU's Google Pay availability check: the stand-alone Google Pay
 * option is offered only when the check succeeds.
 */
public final class PaymentOptionActivity$39 implements PayUGPayCallback {
    public final PaymentOptionActivity activity;

    public PaymentOptionActivity$39(PaymentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaymentOptionInitialisationFailure(int errorCode, String description) {
        activity.gPayStandAloneAvailable = false;
    }

    @Override
    public void onPaymentInitialisationSuccess() {
        activity.gPayStandAloneAvailable = true;
    }
}
