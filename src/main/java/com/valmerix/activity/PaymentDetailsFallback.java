package com.valmerix.activity;

import android.os.Bundle;
import android.util.Log;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import com.valmerix.datamodels.PaymentDetailsResponse;

import retrofit2.Response;

/**
 * Replaces a failed UpdateBackendForPaymentDetails call by an empty source, so the payment goes on
 * without the update; the failure is logged with the payment's details (bundle) and the step.
 */
public final class PaymentDetailsFallback implements Function<Throwable, ObservableSource<Response<PaymentDetailsResponse>>> {
    public final Bundle details;
    public final int step;

    public PaymentDetailsFallback(Bundle details, int step) {
        this.details = details;
        this.step = step;
    }

    @Override
    public ObservableSource<Response<PaymentDetailsResponse>> apply(Throwable error) {
        Log.e("PaymentOption", "payment details not saved (step " + step + ") " + details);
        return Observable.empty();
    }
}
