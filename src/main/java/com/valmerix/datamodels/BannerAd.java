package com.valmerix.datamodels;

/** A banner of the Learn tab's banner pager: its type (logged when shown) and the date its offer ends. */
public class BannerAd {
    private String type;
    private String endDate;

    public String getType() {
        return type;
    }

    public String getEndDate() {
        return endDate;
    }
}
