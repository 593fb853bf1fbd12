// Stand-in for PayU's paymentparamhelper PostData: the outcome of building post data, a code
// (0 when built) and the post data or the error text.
package com.payu.paymentparamhelper;

public class PostData {
    private final int code;
    private final String result;

    public PostData(int code, String result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
