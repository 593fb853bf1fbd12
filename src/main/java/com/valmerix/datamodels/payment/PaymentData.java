/*
 * Fourteen String fields, each with one getter and no other logic: amount, key, productInfo,
 * txnId, phone, surl, furl, udf1 to udf5, hashInput and paymentLink. No method here writes them,
 * so each is null until set from outside.
 */
package com.valmerix.datamodels.payment;

public class PaymentData {
    /**
     * Text, not a number; nothing here parses or rounds it.
     */
    private String amount;
    private String key;
    private String productInfo;
    private String txnId;
    private String phone;
    private String surl;
    private String furl;
    /**
     * udf1 to udf5 are five independent slots; this class gives them no meaning or order.
     */
    private String udf1;
    private String udf2;
    private String udf3;
    private String udf4;
    private String udf5;
    /**
     * Only the input is stored; nothing here computes or checks a hash from it.
     */
    private String hashInput;
    private String paymentLink;

    public String getAmount() {
        return amount;
    }

    public String getKey() {
        return key;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getPhone() {
        return phone;
    }

    public String getSurl() {
        return surl;
    }

    public String getFurl() {
        return furl;
    }

    public String getUdf1() {
        return udf1;
    }

    public String getUdf2() {
        return udf2;
    }

    public String getUdf3() {
        return udf3;
    }

    public String getUdf4() {
        return udf4;
    }

    public String getUdf5() {
        return udf5;
    }

    public String getHashInput() {
        return hashInput;
    }

    public String getPaymentLink() {
        return paymentLink;
    }
}
