package com.valmerix.callback;

/** A single action from a list or dialog; implementers override the one they serve. */
public interface ActionCallback {
    default void onAction() {
    }

    default void onMultipleClicked() {
    }
}
