/*
 * Callback interface that receives the PaymentBaseActivity once it is ready.
 */
package com.valmerix.activity;

public interface SubscriptionPaymentListener {
    void onPaymentActivityReady(PaymentBaseActivity activity);
}
