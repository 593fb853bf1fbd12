// Stand-in for PayU's Google Pay module GPay (not served). It is a billing service that is not here:
// an availability check always answers that Google Pay cannot be used.
package com.payu.gpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payu.gpay.callbacks.PayUGPayCallback;

public final class GPay {
    private static final GPay INSTANCE = new GPay();

    public static GPay getInstance() {
        return INSTANCE;
    }

    public void checkForPaymentAvailability(Activity activity, PayUGPayCallback callback, String hash, String key, String userCredentials) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onPaymentOptionInitialisationFailure(1, "Google Pay is not available"));
    }
}
