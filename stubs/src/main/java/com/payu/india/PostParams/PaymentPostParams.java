// Stand-in for the PayU core SDK's PaymentPostParams: turns a payment's fields and its payment mode
// into the form post data for the PayU payment page. Building is local; nothing is paid here.
package com.payu.india.PostParams;

import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class PaymentPostParams {
    static final String[] REQUIRED = {"key", "txnid", "amount", "productinfo", "firstname", "email", "surl", "furl", "hash"};

    private final PaymentParams params;
    private final String paymentMode;

    public PaymentPostParams(PaymentParams params, String paymentMode) {
        this.params = params;
        this.paymentMode = paymentMode;
    }

    public PostData getPaymentPostParams() {
        if (params == null) return new PostData(1, "payment params are missing");
        Map<String, String> fields = params.getFields();
        // Only these nine fields are checked, whatever the payment mode; PayU's builder also
        // checks the mode's own fields, such as the bank code for net banking.
        for (String name : REQUIRED) {
            String value = fields.get(name);
            if (value == null || value.isEmpty()) return new PostData(1, name + " is missing");
        }
        StringBuilder post = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            append(post, field.getKey(), field.getValue());
        }
        append(post, "pg", paymentMode);
        return new PostData(0, post.toString());
    }

    static void append(StringBuilder post, String name, String value) {
        if (value == null) return;
        if (post.length() > 0) post.append('&');
        try {
            post.append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
