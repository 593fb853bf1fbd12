// Stand-in for Microsoft Clarity (com.microsoft.clarity), session-recording analytics that the
// registry does not serve. A no-op: initialize keeps the config and records nothing.
package com.microsoft.clarity;

import android.content.Context;

public final class Clarity {

    private static volatile ClarityConfig config;

    private Clarity() {
    }

    /** Accepts the config and reports success; nothing is captured or sent. */
    public static Boolean initialize(Context context, ClarityConfig clarityConfig) {
        config = clarityConfig;
        return Boolean.TRUE;
    }
}
