// Stand-in for the Truecaller SDK's TcOAuthError: the reason an OAuth request failed.
package com.truecaller.android.sdk.oAuth;

public final class TcOAuthError {
    public static final int TRUECALLER_NOT_INSTALLED = 1;

    private final int errorCode;
    private final String errorMessage;

    public TcOAuthError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
