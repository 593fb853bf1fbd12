/*
 * Read-only result of a server call: a status code, a message, payload and link strings, three
 * flags, and phone and coupon fields. No setter or value constructor exists, so each field keeps
 * its Java default of 0, false or null unless filled reflectively.
 */
package com.valmerix.datamodels;

public class ApiResponse {
    private int status;
    private String message;
    private String data;
    private String link;
    private String url;
    private String title;
    private String id;
    private boolean isError;
    private boolean isSuccess;
    private boolean isAlreadyExist;
    private String toastMessage;
    private String countryCode;
    private String phoneNumber;
    private String couponCode;

    public int getStatus() {
        return status;
    }

    /**
     * getStatus, getStatusCode and getCode all return the same status field, so they always agree.
     */
    public int getStatusCode() {
        return status;
    }

    public int getCode() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getLink() {
        return link;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public boolean isError() {
        return isError;
    }

    /**
     * hasError is a second name for isError and reads the same flag.
     */
    public boolean hasError() {
        return isError;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public boolean isAlreadyExist() {
        return isAlreadyExist;
    }

    public String getToastMessage() {
        return toastMessage;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCouponCode() {
        return couponCode;
    }
}
