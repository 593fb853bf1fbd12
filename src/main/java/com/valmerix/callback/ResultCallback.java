package com.valmerix.callback;

/**
 * Reports the outcome of an operation; success carries its result (a transaction id).
 */
public interface ResultCallback {
    void onFailure();

    void onSuccess(String result);

}
