/*
 * Phone number, country code and phone-verification flag, each with a setter; isVerified and
 * isPhoneVerified both read the one flag that setVerified writes.
 */
package com.valmerix.datamodels;

public class User {
    private String phoneNumber;
    private String countryCode;
    private boolean isPhoneVerified;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isPhoneVerified() {
        return isPhoneVerified;
    }

    public boolean isVerified() {
        return isPhoneVerified;
    }

    public void setVerified(boolean verified) {
        this.isPhoneVerified = verified;
    }

    /**
     * False for null and for the empty string; a string of only spaces counts as having a number.
     */
    public boolean hasPhoneNumber() {
        return phoneNumber != null && !phoneNumber.isEmpty();
    }
}
