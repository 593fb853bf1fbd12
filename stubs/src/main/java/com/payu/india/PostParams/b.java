// Stand-in for the PayU core SDK's payment post-params builder under its short name: the same as
// PaymentPostParams.
package com.payu.india.PostParams;

import com.payu.paymentparamhelper.PaymentParams;

public class b extends PaymentPostParams {
    public b(PaymentParams params, String paymentMode) {
        super(params, paymentMode);
    }
}
