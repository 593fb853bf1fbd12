/*
 * Reports a subscription's state: whether e-money is enabled, whether it covers a course, and its
 * expiry date as text.
 */
package com.valmerix.datamodels;

public class SubscriptionResponse {
    private boolean isEmoneyEnabled;
    private boolean isCourse;
    private String expiryDate;

    public boolean isEmoneyEnabled() {
        return isEmoneyEnabled;
    }

    public boolean isCourse() {
        return isCourse;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
