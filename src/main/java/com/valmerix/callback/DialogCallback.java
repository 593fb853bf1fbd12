package com.valmerix.callback;

/** Positive and negative buttons of a two-choice dialog. */
public interface DialogCallback {
    void onPositiveClick();

    void onNegativeClick();
}
