package com.valmerix.callback;

/** The sign-up dialog was cancelled. */
public interface SignupDialogCallback {
    void onCancelled();
}
