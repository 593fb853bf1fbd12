/*
 * Builds LinkApiRepository instances for dependency injection. It holds one Provider for each
 * constructor dependency and resolves all of them whenever get() is called. Each call to get()
 * queries every provider again and builds a new repository, so whether instances are shared
 * depends on how those providers are scoped.
 */
package com.stripe.android.link.repositories;

import com.stripe.android.networking.StripeRepository;
import com.stripe.android.payments.core.analytics.AnalyticsTracker;
import com.stripe.android.repository.ConsumerSessionRepository;

import java.util.Locale;

import dagger.internal.Factory;
import dagger.internal.Provider;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class LinkApiRepository_Factory implements Factory {
    public final Provider<ConsumerSessionRepository> consumerSessionRepository;
    public final Provider<AnalyticsTracker> analyticsTracker;
    public final Provider<Locale> locale;
    public final Provider<Function0<String>> publishableKeyProvider;
    public final Provider<StripeRepository> stripeRepository;
    public final Provider<Function0<String>> stripeAccountIdProvider;
    public final Provider<CoroutineContext> workContext;

    /**
     * The parameter order matches the LinkApiRepository constructor call in get(), not the field
     * declaration order. Keep both in step when adding a dependency.
     */
    public LinkApiRepository_Factory(Provider<Function0<String>> publishableKeyProvider, Provider<Function0<String>> stripeAccountIdProvider, Provider<StripeRepository> stripeRepository, Provider<ConsumerSessionRepository> consumerSessionRepository, Provider<CoroutineContext> workContext, Provider<Locale> locale, Provider<AnalyticsTracker> analyticsTracker) {
        this.publishableKeyProvider = publishableKeyProvider;
        this.stripeAccountIdProvider = stripeAccountIdProvider;
        this.stripeRepository = stripeRepository;
        this.consumerSessionRepository = consumerSessionRepository;
        this.workContext = workContext;
        this.locale = locale;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so the providers are resolved in constructor
        // order. A provider that throws stops construction before any later provider is queried.
        return new LinkApiRepository(this.publishableKeyProvider.get(), this.stripeAccountIdProvider.get(), this.stripeRepository.get(), this.consumerSessionRepository.get(), this.workContext.get(), this.locale.get(), this.analyticsTracker.get());
    }
}
