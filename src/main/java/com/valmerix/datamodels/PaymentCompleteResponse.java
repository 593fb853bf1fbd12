/*
 * Holds one integer status code, which getStatusCode and getCode both return.
 */
package com.valmerix.datamodels;

public class PaymentCompleteResponse {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public int getCode() {
        return statusCode;
    }
}
