// Stand-in for the Truecaller SDK's TcOAuthCallback: where TcSdk reports an OAuth request.
package com.truecaller.android.sdk.oAuth;

public interface TcOAuthCallback {
    void onSuccess(TcOAuthData data);

    void onFailure(TcOAuthError error);

    void onVerificationRequired(TcOAuthError error);
}
