package com.valmerix.datamodels;

/** One day of GetStreakUserData: the seconds learnt that day. */
public class StreakData2 {
    private String totalSeconds;

    public String getTotalSeconds() {
        return totalSeconds;
    }
}
