/*
 * Holds a transaction id and a redirect URL, both strings, each behind a getter.
 */
package com.valmerix.datamodels;

public class PhonePePaymentResponse {
    private String transactionId;
    private String redirectUrl;

    public String getTransactionId() {
        return transactionId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
