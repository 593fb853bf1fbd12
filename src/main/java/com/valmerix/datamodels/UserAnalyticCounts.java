/*
 * Three int counts, each readable under two names: getDocRead, getVideoWatched and
 * getTestAttempted return the same fields as getDocCount, getVideoCount and getTestCount.
 */
package com.valmerix.datamodels;

public class UserAnalyticCounts {
    private int docCount;
    private int videoCount;
    private int testCount;

    public int getDocCount() {
        return docCount;
    }

    public int getDocRead() {
        return docCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getVideoWatched() {
        return videoCount;
    }

    public int getTestCount() {
        return testCount;
    }

    public int getTestAttempted() {
        return testCount;
    }
}
