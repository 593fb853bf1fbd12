// Stand-in for the PayU core SDK's payment-related-details task. It is part of a billing service
// that is not here, so it offers no payment options: the listener gets an empty response, on the
// main thread.
package com.payu.india.Tasks;

import android.os.Handler;
import android.os.Looper;

import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;

public class c {
    private final PaymentRelatedDetailsListener listener;

    public c(PaymentRelatedDetailsListener listener) {
        this.listener = listener;
    }

    public void execute(PayuConfig... configs) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPaymentRelatedDetailsResponse(new PayuResponse()));
    }
}
