package com.valmerix.callback;

/** Marks a holder of the test result screen. */
public interface ResultListener {
}
