// Stand-in for the PayU core SDK's entry class (in.payu:payu-sdk is not served): it keeps the
// application context that the SDK's requests run with.
package com.payu.india.Payu;

import android.content.Context;

public final class a {
    private static a instance;
    public final Context context;

    private a(Context context) {
        this.context = context;
    }

    public static a a(Context context) {
        instance = new a(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }
}
