/*
 * Holds two day-window flags and a long time difference, with a getter and a setter for each, so
 * callers build and fill it directly.
 */
package com.valmerix.datamodels;

public class ExpiryInfo {
    private boolean isIn21Days;
    private boolean isIn60Days;
    /**
     * Nothing here derives either flag from timeDiff, so callers must set all three consistently
     * themselves.
     */
    private long timeDiff;

    public boolean isIn21Days() {
        return isIn21Days;
    }

    public boolean isIn60Days() {
        return isIn60Days;
    }

    public long getTimeDiff() {
        return timeDiff;
    }

    public void setIn21Days(boolean in21Days) {
        this.isIn21Days = in21Days;
    }

    public void setIn60Days(boolean in60Days) {
        this.isIn60Days = in60Days;
    }

    public void setTimeDiff(long timeDiff) {
        this.timeDiff = timeDiff;
    }
}
