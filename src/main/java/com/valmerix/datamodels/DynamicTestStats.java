/*
 * Holds three integer counters, for free tests, attempts and tests, each exposed only by a getter.
 */
package com.valmerix.datamodels;

public class DynamicTestStats {
    private int freeTestCount;
    private int attemptCount;
    private int testCount;

    public int getFreeTestCount() {
        return freeTestCount;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public int getTestCount() {
        return testCount;
    }
}
