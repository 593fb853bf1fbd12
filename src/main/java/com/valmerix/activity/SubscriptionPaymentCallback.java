/*
 * Single-method callback that receives a SubscriptionPaymentBaseClass through onPaymentResult.
 */
package com.valmerix.activity;

public interface SubscriptionPaymentCallback {

    void onPaymentResult(SubscriptionPaymentBaseClass subscriptionPaymentBaseClass);
}
