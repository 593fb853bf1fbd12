/*
 * Extends BannerAd with coupon data, an image URL, a bannerType string and a display limit. The
 * inherited type and bannerType are separate fields and can differ.
 */
package com.valmerix.datamodels;

public class BannerItem extends BannerAd {
    private String couponData;
    private String imageUrl;
    private String bannerType;
    private int displayLimit;

    public String getCouponData() {
        return couponData;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBannerType() {
        return bannerType;
    }

    public int getDisplayLimit() {
        return displayLimit;
    }
}
