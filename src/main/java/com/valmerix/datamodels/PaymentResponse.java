/*
 * Holds the outcome of a payment: status text, success and failure flags, bundle details, the
 * user's profile, courses, purchase-kind flags, gift recipient data, currency and amount, user id
 * and token, bundle id, validity, a URL and a logging flag. Nothing in the class sets a field, so
 * each value is whatever was filled into it from outside. Several fields are reached through many
 * getters that all return the same field, so the getter's name alone does not tell a caller which
 * flag it is reading.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class PaymentResponse {
    private String status;
    private String message;
    private String result;
    /**
     * isSuccess and isFailed are separate fields, and both are false when neither is filled, so a
     * caller cannot infer one from the other.
     */
    private boolean isSuccess;
    private boolean isFailed;
    private String bundleTitle;
    private String bundleImage;
    private UserProfile userProfile;
    /**
     * The courses list is returned by reference from both of its getters, so any change a caller
     * makes to it is seen by every later reader.
     */
    private ArrayList<Course> courses;
    private boolean hideCourses;
    private boolean contentPurchase;
    private boolean bundlePurchase;
    /**
     * isInfinity is its own field and only isInfinity() reads it; isInfinityCourse reads
     * bundlePurchase instead.
     */
    private boolean isInfinity;
    private boolean isTrial;
    private boolean isPaid;
    private boolean isGift;
    /**
     * The gift strings below are independent of isGift, and nothing here requires them to be
     * non-null when that flag is true.
     */
    private String recipientName;
    private String recipientEmail;
    private String recipientPhone;
    private String giftCode;
    private String giftLink;
    private String giftPlanTitle;
    private String giftPlanDuration;
    private String currency;
    private String currencySymbol;
    /**
     * amount is a String that callers must parse, and currencySymbol is stored apart from
     * currency.
     */
    private String amount;
    private String userId;
    private String userToken;
    /**
     * bundleId is an int that defaults to 0 when left unfilled, while userId is a String.
     */
    private int bundleId;
    private String validity;
    private String url;
    private boolean logPurchase;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * This getter and the next three all return isSuccess, the same value that isSuccess()
     * returns.
     */
    public boolean isSuccessful() {
        return isSuccess;
    }

    public boolean isPaymentSuccessful() {
        return isSuccess;
    }

    public boolean isPaymentComplete() {
        return isSuccess;
    }

    public boolean isPrimaryFlag() {
        return isSuccess;
    }

    public boolean isFailed() {
        return isFailed;
    }

    /**
     * This getter and the four after it all return the isFailed field, so each of them is true
     * exactly when isFailed() is true.
     */
    public boolean isProcessed() {
        return isFailed;
    }

    public boolean isPendingTransaction() {
        return isFailed;
    }

    public boolean isPaymentPending() {
        return isFailed;
    }

    public boolean isVerified() {
        return isFailed;
    }

    public boolean isSecondaryFlag() {
        return isFailed;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    /**
     * getTitle and getPlanName return bundleTitle, just as getBundleTitle does.
     */
    public String getTitle() {
        return bundleTitle;
    }

    public String getPlanName() {
        return bundleTitle;
    }

    public String getBundleImage() {
        return bundleImage;
    }

    /**
     * getImage and getBundleIcon also return bundleImage.
     */
    public String getImage() {
        return bundleImage;
    }

    public String getBundleIcon() {
        return bundleImage;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    /**
     * getUserData and getUser return the same UserProfile reference that getUserProfile returns.
     */
    public UserProfile getUserData() {
        return userProfile;
    }

    public UserProfile getUser() {
        return userProfile;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public ArrayList<Course> getCourseList() {
        return courses;
    }

    public boolean isHideCourses() {
        return hideCourses;
    }

    /**
     * This getter and the three after it all return hideCourses, the same value as isHideCourses.
     */
    public boolean isCourseListHidden() {
        return hideCourses;
    }

    public boolean isHiddenCourses() {
        return hideCourses;
    }

    public boolean isMicroCourse() {
        return hideCourses;
    }

    public boolean isProInCart() {
        return hideCourses;
    }

    public boolean isContentPurchase() {
        return contentPurchase;
    }

    /**
     * This getter and the next two return contentPurchase, the same value as isContentPurchase.
     */
    public boolean isSingleCoursePurchase() {
        return contentPurchase;
    }

    public boolean isPartnerCourse() {
        return contentPurchase;
    }

    public boolean isProPlan() {
        return contentPurchase;
    }

    public boolean isBundlePurchase() {
        return bundlePurchase;
    }

    /**
     * This getter and the next three return bundlePurchase, the same value as isBundlePurchase,
     * and not the separate isInfinity field.
     */
    public boolean isEnrolledAccess() {
        return bundlePurchase;
    }

    public boolean isInfinityCourse() {
        return bundlePurchase;
    }

    public boolean isBundle() {
        return bundlePurchase;
    }

    public boolean isInfinitePurchase() {
        return bundlePurchase;
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public boolean isTrial() {
        return isTrial;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public boolean isGift() {
        return isGift;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getRecipientEmail() {
        return recipientEmail;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public String getGiftLink() {
        return giftLink;
    }

    public String getGiftPlanTitle() {
        return giftPlanTitle;
    }

    public String getGiftPlanDuration() {
        return giftPlanDuration;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getAmount() {
        return amount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public int getBundleId() {
        return bundleId;
    }

    public String getValidity() {
        return validity;
    }

    public String getUrl() {
        return url;
    }

    /**
     * getLinkUrl and url() also return the url field.
     */
    public String getLinkUrl() {
        return url;
    }

    public String url() {
        return url;
    }

    /**
     * This is the only accessor for logPurchase, which stays false if the field is never filled.
     */
    public boolean shouldLogPurchase() {
        return logPurchase;
    }
}
