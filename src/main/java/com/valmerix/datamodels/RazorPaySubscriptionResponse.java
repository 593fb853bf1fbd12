/*
 * Carries the values for starting a Razorpay subscription payment. These are the amount, the
 * transaction and order ids, the Razorpay key, a description, and the payer's email and contact.
 * All are read-only text.
 */
package com.valmerix.datamodels;

public class RazorPaySubscriptionResponse {
    private String amount;
    private String txnId;
    private String orderId;
    private String razorPayKey;
    private String description;
    private String email;
    private String contact;

    public String getAmount() {
        return amount;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRazorPayKey() {
        return razorPayKey;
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
}
