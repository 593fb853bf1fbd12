package com.valmerix.activity;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/** Logs a failed UpdateBackendForPaymentDetails call (the fallback then replaces the error). */
public final class PaymentDetailsErrorLogger implements Consumer<Throwable> {
    @Override
    public void accept(Throwable error) {
        Log.e("PaymentOption", "updateBackendForPaymentDetails failed: " + error);
    }
}
