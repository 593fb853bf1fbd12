package com.valmerix.callback;

/** Marks a holder of the test result screen. */
public interface ResultListener {
    /** The test was submitted but its result is declared later (nothing to do by default). */
    default void onResultPending() {
    }
}
