package com.valmerix.activity;

/** Hilt's injector of PaymentBaseActivity (implemented by the activity component); the activity has nothing injected. */
public interface PaymentBaseActivity_GeneratedInjector {
    void injectPaymentBaseActivity(PaymentBaseActivity activity);
}
