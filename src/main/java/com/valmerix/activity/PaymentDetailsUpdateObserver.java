/*
 * Logs the outcome of the payment-details update for one payment. Each emitted response is logged
 * at debug level with the details bundle, and a failure at error level. Subscription and
 * completion do nothing.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.util.Log;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** Logs the answer of UpdateBackendForPaymentDetails for the payment described by the bundle. */
public final class PaymentDetailsUpdateObserver implements Observer<Object> {
    /**
     * Only its text is used, in both log lines.
     */
    public final Bundle details;

    public PaymentDetailsUpdateObserver(Bundle details) {
        this.details = details;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object response) {
        Log.d("PaymentOption", "payment details saved " + details + ": " + response);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("PaymentOption", "payment details not saved " + details + ": " + e);
    }

    @Override
    public void onComplete() {
    }
}
