package com.valmerix;

/** Hilt's injector of PaymentCardsActivity (implemented by the activity component): sets its @Inject mainRepository. */
public interface PaymentCardsActivity_GeneratedInjector {
    void injectPaymentCardsActivity(PaymentCardsActivity activity);
}
