/*
 * Each run increments the activity's retry count and then checks the payment status again with the
 * order, payment and request ids stored in the observer.
 */
package com.valmerix.activity;

public final class PaymentRetryRunnable implements Runnable {
    public final PaymentStatusObserver state;

    public PaymentRetryRunnable(PaymentStatusObserver state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.activity.retryCount++;
        state.activity.checkPaymentStatus(state.orderId, state.paymentId, state.requestId, state.isRetry);
    }
}
