// Stand-in for PayU's paymentparamhelper PaymentParams: the fields of one PayU payment.
package com.payu.paymentparamhelper;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentParams implements Serializable {
    private final Map<String, String> fields = new LinkedHashMap<>();

    private void put(String name, String value) {
        fields.put(name, value);
    }

    /** The fields in the order they were set, for the post data. */
    public Map<String, String> getFields() {
        return fields;
    }

    public String getKey() { return fields.get("key"); }
    /**
     * No setter here stores user_credentials, so this always gives null, unlike PayU's
     * PaymentParams, where setUserCredentials supplies it.
     */
    public String getUserCredentials() { return fields.get("user_credentials"); }

    public void setKey(String v) { put("key", v); }
    public void setAmount(String v) { put("amount", v); }
    public void setProductInfo(String v) { put("productinfo", v); }
    public void setFirstName(String v) { put("firstname", v); }
    public void setEmail(String v) { put("email", v); }
    public void setTxnId(String v) { put("txnid", v); }
    public void setPhone(String v) { put("phone", v); }
    public void setSurl(String v) { put("surl", v); }
    public void setFurl(String v) { put("furl", v); }
    public void setUdf1(String v) { put("udf1", v); }
    public void setUdf2(String v) { put("udf2", v); }
    public void setUdf3(String v) { put("udf3", v); }
    public void setUdf4(String v) { put("udf4", v); }
    public void setUdf5(String v) { put("udf5", v); }
    public void setHash(String v) { put("hash", v); }
    public void setBankCode(String v) { put("bankcode", v); }
    public void setVpa(String v) { put("vpa", v); }
}
