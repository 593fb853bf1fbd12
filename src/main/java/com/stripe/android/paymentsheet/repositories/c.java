/*
 * Each get builds a new a from six providers: five are resolved by calling get, while the
 * configuration provider b is handed over as is.
 */
package com.stripe.android.paymentsheet.repositories;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.customersheet.injection.r;
import com.stripe.android.networking.D;
import com.stripe.android.networking.F;

import dagger.internal.g;

import java.util.Set;

public final class c implements dagger.internal.d {
    public final g<com.stripe.android.payments.core.analytics.b> d;
    public final g<kotlin.coroutines.g> e;
    public final g<F> a;
    public final g<PaymentConfiguration> b;
    public final g<Set<String>> f;
    public final g<com.stripe.android.core.b> c;

    public c(D elementsSessionProvider, g<PaymentConfiguration> paymentConfigurationProvider, g<com.stripe.android.core.b> stripeRepositoryProvider, r analyticsProvider, g<kotlin.coroutines.g> coroutineContextProvider, g<Set<String>> productUsageProvider) {
        this.a = (g<F>) (g) elementsSessionProvider;
        this.b = paymentConfigurationProvider;
        this.c = stripeRepositoryProvider;
        // This assignment compiles only because r is a g of that analytics type.
        this.d = analyticsProvider;
        this.e = coroutineContextProvider;
        this.f = productUsageProvider;
    }

    @Override
    public final Object get() {
        // b is passed unresolved, so a gets the PaymentConfiguration provider rather than a
        // current value; the other five values are fetched again on every get.
        return new a(this.a.get(), this.b, this.c.get(), this.d.get(), this.e.get(), this.f.get());
    }
}
