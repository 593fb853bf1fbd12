/*
 * Holds payment options: order id, mid, amount, callback URL and currency as strings, plus a
 * public nested response whose body carries a transaction token.
 */
package com.valmerix.datamodels;

public class PaymentOptionResponse {
    private String orderId;
    private String mid;
    private String amount;
    private String callbackUrl;
    private String currency;
    /**
     * This field is public and has no getter, so reading the token means walking this field, then
     * body, then getTxnToken, and either of those two links can be null when left unfilled.
     */
    public PaytmResponseData PaytmResponse;

    public String getOrderId() {
        return orderId;
    }

    public String getMid() {
        return mid;
    }

    public String getAmount() {
        return amount;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getCurrency() {
        return currency;
    }

    public static class PaytmResponseData {
        public Body body;
    }

    public static class Body {
        private String txnToken;

        public String getTxnToken() {
            return txnToken;
        }

        /**
         * Returns txnToken, the same value that getTxnToken returns.
         */
        public String getHash() {
            return txnToken;
        }
    }
}
