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

    // Other names the callers use for the code and the message.
    public final int getErrorCode() {
        return getStatusCode();
    }

    public final int getCode() {
        return getStatusCode();
    }

    public final String getErrorMessage() {
        return getMessage();
    }

    /** The server could not be reached: no connection, or the call failed before any reply (900). */
    public final boolean isNetworkError() {
        return noInternet || getStatusCode() == 900;
    }

    /** The server answered with a 5xx status. */
    public final boolean isServerError() {
        return getStatusCode() >= 500 && getStatusCode() < 600;
    }

    /** Logs the error; callers use it where a failure needs no further action. */
    public final void handle() {
        android.util.Log.e("APIError", getStatusCode() + " " + getMessage());
    }

}
