package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.d;

/**
 * Paytm's transaction manager: starts the payment for an order and reports through the callback.
 * The bundled payment service is not present, so the transaction always ends unpaid: the callback
 * gets a failure response for the order.
 */
public final class o {
    public final d a;
    public final h b;
    /** Whether the Paytm app may be used for the payment (the caller turns it on). */
    public boolean c;

    public o(d order, h callback) {
        this.a = order;
        this.b = callback;
    }

    public final void c(Activity activity) {
        final Bundle response = new Bundle();
        response.putString("ORDERID", a.a);
        response.putString("MID", a.b);
        response.putString("TXNAMOUNT", a.d);
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "Transaction cancelled: payment service not available");
        new Handler(Looper.getMainLooper()).post(() -> b.d(response));
    }
}
