// Stand-in for the PayU core SDK's value-added-services task. It is part of a billing service that
// is not here, so it reports no services: the listener gets an empty response, on the main thread.
package com.payu.india.Tasks;

import android.os.Handler;
import android.os.Looper;

import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;

public class d {
    private final com.payu.india.Interfaces.c listener;

    public d(com.payu.india.Interfaces.c listener) {
        this.listener = listener;
    }

    public void execute(PayuConfig... configs) {
        new Handler(Looper.getMainLooper()).post(() -> listener.k(new PayuResponse()));
    }
}
