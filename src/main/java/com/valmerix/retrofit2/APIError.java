package com.valmerix.retrofit2;

public class APIError {

    private int statusCode;
    private String message;
    private boolean noInternet;

    public APIError(int statusCode, String message) {
        this.message = message;
        this.statusCode = statusCode;
        // Only this exact text, case ignored, sets noInternet; any other wording leaves it false.
        if("No internet connection. Please connect to internet and try again.".equalsIgnoreCase(this.message))
        {
            noInternet = true;
        }
    }

    public final int getStatusCode() {
        // A zero code is replaced by 900 and stored, so later reads also return 900.
        if (statusCode == 0)
            statusCode = 900;
        return statusCode;
    }

    public final String getMessage() {
        return message == null ? "Something went wrong. Please try again later" : message;
    }

    public final boolean isNoInternet() {
        return noInternet;
    }

}
