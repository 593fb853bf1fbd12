/*
 * One purchase entry of MyPurchaseNew: purchase id, plan id and course name as text, and an expiry
 * flag that reads false unless set.
 */
package com.valmerix.model;

public class PurchasesData {
    private String purchaseId;
    private String planId;
    private String courseName;
    private boolean isExpired;

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getCourseName() {
        return courseName;
    }

    public boolean isExpired() {
        return isExpired;
    }
}
