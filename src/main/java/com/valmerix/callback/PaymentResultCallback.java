package com.valmerix.callback;

/** The UPI id dialog returns the entered id. */
public interface PaymentResultCallback {
    void onResult(String vpa);
}
