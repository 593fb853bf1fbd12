// Stand-in for the Truecaller SDK's OAuth client (com.truecaller.android.sdk.oAuth.TcSdk), which
// the registry does not serve. No Truecaller app can be reached through it, so the OAuth flow is
// never usable, an authorization request is answered at once with a failure, and activity results
// are not its own. Callers then take their own phone-verification path.
package com.truecaller.android.sdk.oAuth;

import android.app.Activity;
import android.content.Intent;

public final class TcSdk {

    private static TcSdk instance;

    private final TcSdkOptions options;

    private TcSdk(TcSdkOptions options) {
        this.options = options;
    }

    public static synchronized void init(TcSdkOptions options) {
        instance = new TcSdk(options);
    }

    /** The client set up by init; before init, one with no options and no callback. */
    public static synchronized TcSdk getInstance() {
        if (instance == null) {
            instance = new TcSdk(null);
        }
        return instance;
    }

    /** Whether the OAuth flow can run: never through this stand-in. */
    public boolean isOAuthFlowUsable() {
        return false;
    }

    /** Answers the options' callback with a failure, since no Truecaller app is reachable. */
    public void getAuthorizationCode(Activity activity) {
        if (options != null && options.callback != null) {
            options.callback.onFailure(new TcOAuthError(TcOAuthError.TRUECALLER_NOT_INSTALLED, "Truecaller app not available"));
        }
    }

    /** Returns true only for a result this client started; it starts none, so always false. */
    public boolean onActivityResultObtained(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
