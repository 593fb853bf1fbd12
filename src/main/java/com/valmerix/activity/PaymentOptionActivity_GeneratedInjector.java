package com.valmerix.activity;

/** Hilt's injector of PaymentOptionActivity (implemented by the activity component); the activity has nothing injected. */
public interface PaymentOptionActivity_GeneratedInjector {
    void injectPaymentOptionActivity(PaymentOptionActivity activity);
}
