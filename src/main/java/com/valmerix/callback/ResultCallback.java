package com.valmerix.callback;

/**
 * Reports only the outcome of an operation; neither method carries any data.
 */
public interface ResultCallback {
    void onFailure();

    void onSuccess();

}
