/*
 * Each get returns a new c built from the component's b field, which is the component itself.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.ach.di;

public final class a implements dagger.internal.g {
    public final b a;

    @Override
    public final Object get() {
        return new c(this.a.b);
    }

    public a(b component) {
        this.a = component;
    }
}
