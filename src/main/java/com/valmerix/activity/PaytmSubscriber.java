/*
 * Observer that receives the payment option response and starts a Paytm transaction from it. The
 * order id is kept on the activity as txnId. On success the progress dialog closes and the
 * transaction begins. A failure to start it is logged to analytics, and a stream error shows a
 * toast.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.PaymentOptionResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class PaytmSubscriber implements Observer<Object> {
    public final PaymentOptionActivity activity;

    public PaytmSubscriber(PaymentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
        // The cast assumes the stream emits only PaymentOptionResponse; any other type throws
        // ClassCastException here.
        PaymentOptionResponse data = (PaymentOptionResponse) value;
        PaymentOptionActivity a = activity;
        a.txnId = data.getOrderId();
        ProgressDialogHelper.dismiss();
        // The order carries the response's order id, mid, transaction token, amount and callback
        // URL.
        androidx.core.content.d order = new androidx.core.content.d(data.getOrderId(), data.getMid(),
                data.PaytmResponse.body.getTxnToken(), data.getAmount(), data.getCallbackUrl());
        try {
            com.paytm.pgsdk.o transactionManager = new com.paytm.pgsdk.o(order, new PaytmCallbackListener(this));
            transactionManager.c = true;
            transactionManager.c(a);
        } catch (Exception e) {
            // Two events are logged when starting fails: one with the error message, and one whose
            // name has the user id appended, for example "paymentfail_ptm" followed by the id.
            Bundle bundle1 = new Bundle();
            bundle1.putString("err", e.getMessage());
            a.firebaseAnalytics.logEvent("paymentfail_ptm", bundle1);
            a.firebaseAnalytics.logEvent("paymentfail_ptm" + a.userData.getUserId(), null);
        }
    }

    @Override
    public void onError(Throwable t) {
        // The progress dialog is closed on errors too, so the screen is not left blocked.
        ProgressDialogHelper.dismiss();
        Toast.makeText(activity, "Payment could not be started. Please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }
}
