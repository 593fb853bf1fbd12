/*
 * Read-only coupon entry holding a code, a numeric discount, and a price kept as text rather than
 * a number.
 */
package com.valmerix.datamodels;

public class AvailableCoupon {
    private String couponCode;
    private double discount;
    private String price;

    public String getCouponCode() {
        return couponCode;
    }

    public double getDiscount() {
        return discount;
    }

    public String getPrice() {
        return price;
    }
}
