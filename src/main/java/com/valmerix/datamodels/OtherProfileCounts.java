/*
 * Holds three string values, minutes, count and learning time, each read-only through a getter, so
 * callers must parse them before using them as numbers.
 */
package com.valmerix.datamodels;

public class OtherProfileCounts {
    private String minutes;
    private String count;
    private String learningTime;

    public String getMinutes() {
        return minutes;
    }

    public String getCount() {
        return count;
    }

    public String getLearningTime() {
        return learningTime;
    }
}
