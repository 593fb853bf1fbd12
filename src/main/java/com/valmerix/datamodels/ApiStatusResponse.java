/*
 * Read-only status code and message; statusCode reads 0 and message reads null until set
 * reflectively.
 */
package com.valmerix.datamodels;

public class ApiStatusResponse {
    private int statusCode;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
