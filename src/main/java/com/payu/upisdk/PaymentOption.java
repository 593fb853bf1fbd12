/*
 * Lists the payment types the SDK can route. Each type carries a payment name, the wrapper class
 * and package that serve it, and an analytics key. The payment names match the bankcode values
 * that Upi.makePayment compares without regard to case, such as INTENT, upi, Tez, PPINTENT, SAMPAY
 * and tezomni.
 */
package com.payu.upisdk;

/**
 * PaymentOption contains all the UPI apps which can be invoked from the application as per the user request
 */
public enum PaymentOption {

    UPI_INTENT("INTENT", "com.payu.upisdk.UpiWrapper", "com.payu.upisdk", "GENERIC_INTENT"),
    UPI_INTENT_TPV("INTTPV", "com.payu.upisdk.UpiWrapper", "com.payu.upisdk", "GENERIC_INTENT_TPV"),

    UPI_COLLECT("upi", "com.payu.upisdk.UpiWrapper", "com.payu.upisdk", "UPI_COLLECT"),
    UPI_COLLECT_TPV("UPITPV", "com.payu.upisdk.UpiWrapper", "com.payu.upisdk", "UPI_COLLECT_TPV"),
    UPI_COLLECT_GENERIC("COLLECT_GENERIC", "com.payu.upisdk.UpiWrapper", "com.payu.upisdk", "UPI_COLLECT_GENERIC"),

    TEZ("Tez", "com.payu.gpay.GPayWrapper", "com.payu.gpay", "TEZ"),
    TEZ_TPV("TEZTPV", "com.payu.gpay.GPayWrapper", "com.payu.gpay", "TEZ_TPV"),

    PHONEPE("PPINTENT", "com.payu.phonepe.PhonePeWrapper", "com.payu.phonepe", "PHONEPE"),

    SAMSUNGPAY("SAMPAY", "com.payu.samsungpay.SamsungWrapper", "com.payu.samsungpay", "SAMSUNGPAY"),

    TEZ_OMNI("tezomni", "com.payu.upisdk.UpiWrapper", "com.payu.upisdk", "TEZ_OMNI");

    public final String paymentName;

    public final String packageName;

    public final String analyticsKey;

    public final String className;

    /**
     * The arguments come in a different order from the fields: the first becomes paymentName, the
     * second className, the third packageName and the fourth analyticsKey. So UPI_INTENT gets
     * packageName com.payu.upisdk and className com.payu.upisdk.UpiWrapper.
     */
    PaymentOption(String gpay, String className, String googleTezApp, String analyticsKey) {
        paymentName = gpay;
        packageName = googleTezApp;
        this.analyticsKey = analyticsKey;
        this.className = className;
    }

    public String getAnalyticsKey() {
        return this.analyticsKey;
    }

    public String getClassName() {
        return this.className;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPaymentName() {
        return this.paymentName;
    }

}
