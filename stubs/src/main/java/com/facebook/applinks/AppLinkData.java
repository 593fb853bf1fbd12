// Stand-in for the Facebook SDK's AppLinkData (facebook-applinks, which the registry does not serve):
// a deferred app link and the handler that receives it. Only the members the app uses.
package com.facebook.applinks;

import android.net.Uri;

public class AppLinkData {
    private final Uri targetUri;

    public AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    /** The link the app was installed or opened from. */
    public Uri getTargetUri() {
        return targetUri;
    }

    /** Receives the deferred link, or null when there is none. */
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
