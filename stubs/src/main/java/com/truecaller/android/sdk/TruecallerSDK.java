// Stand-in for the Truecaller SDK (com.truecaller.android.sdk), which the registry does not serve.
// It is a plain sign-in/verify client: no Truecaller app can be reached through it, so it is never
// usable, a profile request is answered at once with a failure, and activity results are not its
// own. Callers then take their own phone-verification path.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;

public final class TruecallerSDK {

    private static TruecallerSDK instance;

    private final TruecallerSdkScope scope;

    private TruecallerSDK(TruecallerSdkScope scope) {
        this.scope = scope;
    }

    public static synchronized void init(TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope);
    }

    /** The client set up by init; before init, one with no scope and no callback. */
    public static synchronized TruecallerSDK getInstance() {
        if (instance == null) {
            instance = new TruecallerSDK(null);
        }
        return instance;
    }

    /** Whether a profile can be fetched: never through this stand-in. */
    public boolean isUsable() {
        return false;
    }

    /** Answers the scope's callback with a failure, since no Truecaller app is reachable. */
    public void getUserProfile(Activity activity) {
        if (scope != null && scope.callback != null) {
            scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_TRUECALLER_NOT_INSTALLED));
        }
    }

    /** Returns true only for a result this client started; it starts none, so always false. */
    public boolean onActivityResultObtained(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
