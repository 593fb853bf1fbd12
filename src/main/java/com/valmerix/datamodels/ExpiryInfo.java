package com.valmerix.datamodels;

public class ExpiryInfo {
    private boolean isIn21Days;
    private boolean isIn60Days;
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
}
