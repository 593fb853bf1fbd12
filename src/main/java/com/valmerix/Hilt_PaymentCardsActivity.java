/*
 * Injects PaymentCardsActivity through its Hilt activity component as soon as the activity's
 * context becomes available. The component is created lazily and only once, and default view model
 * creation goes through Hilt's activity factory.
 */
package com.valmerix;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/** Hilt's generated base of PaymentCardsActivity (same form as Hilt_PaymentBaseActivity): injects the screen once its context is available. */
public abstract class Hilt_PaymentCardsActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * The context listener can run more than once over the activity's life; this flag limits
     * injection to the first run.
     */
    public boolean injected = false;

    public Hilt_PaymentCardsActivity() {
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                ((PaymentCardsActivity_GeneratedInjector) generatedComponent()).injectPaymentCardsActivity((PaymentCardsActivity) this);
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // manager, and the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is given the activity's own default factory as its fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
