/*
 * Holds a server reply to a user action. It carries a status code and a message; title, content
 * and result text; a coupon code; a success flag; and redirect and link addresses. Several getters
 * are aliases that read the same field.
 */
package com.valmerix.datamodels;

public class ReportResponse {
    private int statusCode;
    private String message;
    private String title;
    private String content;
    private String result;
    private String couponCode;
    private boolean isSuccess;
    private String redirectUrl;
    private String link;

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * getCode and getStatus both return statusCode, so all three give the same number.
     */
    public int getCode() {
        return statusCode;
    }

    public int getStatus() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getResult() {
        return result;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Returns the same flag as isSuccess().
     */
    public boolean hasMessage() {
        return isSuccess;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    /** The forum discussion's follow-up text (Forum_DiscussQuestion); the message field. */
    public String getToastMessage() {
        return getMessage();
    }

    public String getLink() {
        return link;
    }
}
