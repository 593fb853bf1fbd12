/*
 * Keeps the Application; b refers to this instance, c is an a over it, and d is an e built from
 * the host and an f.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.ach.di;

import android.app.Application;

import androidx.activity.J;

public final class b {
    public final Application a;
    public final b b = this;
    public final e d;
    public final a c;

    public b(J host, Application application) {
        this.a = application;
        this.c = new a(this);
        this.d = new e(host, new f(host, dagger.internal.e.a(application)));
    }
}
