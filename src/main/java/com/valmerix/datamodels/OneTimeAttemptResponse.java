/*
 * Holds a single read-only flag that says whether this is a first attempt.
 */
package com.valmerix.datamodels;

public class OneTimeAttemptResponse {
    private boolean isFirstAttempt;

    public boolean isFirstAttempt() {
        return isFirstAttempt;
    }
}
