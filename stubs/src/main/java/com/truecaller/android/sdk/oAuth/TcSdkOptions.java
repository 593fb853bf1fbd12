// Stand-in for the Truecaller SDK's TcSdkOptions: the settings TcSdk.init takes. Here it carries
// only the context and the callback that receives OAuth results.
package com.truecaller.android.sdk.oAuth;

import android.content.Context;

public final class TcSdkOptions {
    final Context context;
    final TcOAuthCallback callback;

    private TcSdkOptions(Builder builder) {
        this.context = builder.context;
        this.callback = builder.callback;
    }

    public static final class Builder {
        private final Context context;
        private final TcOAuthCallback callback;

        public Builder(Context context, TcOAuthCallback callback) {
            this.context = context.getApplicationContext();
            this.callback = callback;
        }

        public TcSdkOptions build() {
            return new TcSdkOptions(this);
        }
    }
}
