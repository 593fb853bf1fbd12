/*
 * Carries order details as strings, namely the amount, package and order ids, key id, description,
 * email, contact and transaction id, plus a list of PackageItem. Nothing in the class sets a
 * field, and keyId and contact each have two getters that return the same value.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class PackageListResponse {
    private String amount;
    private String packageId;
    private String orderId;
    private String keyId;
    private String description;
    private String email;
    private String contact;
    private String txnId;
    /**
     * The packages list is handed out by reference, so any change a caller makes to it is seen by
     * every later reader.
     */
    private ArrayList<PackageItem> packages;

    public String getAmount() {
        return amount;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getRazorpayKey() {
        return keyId;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getContact() {
        return contact;
    }

    public String getContactNumber() {
        return contact;
    }

    public String getTxnId() {
        return txnId;
    }

    public ArrayList<PackageItem> getPackages() {
        return packages;
    }
}
