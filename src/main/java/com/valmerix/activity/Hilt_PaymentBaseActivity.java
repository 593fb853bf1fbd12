/*
 * This base activity wires Hilt injection: the constructor registers a ContextAwareCallback to run
 * once the context is available. generatedComponent lazily creates a single
 * ActivityComponentManager with double-checked locking on componentManagerLock. The view-model
 * factory is wrapped by Hilt's activity factory.
 */
package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_PaymentBaseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_PaymentBaseActivity() {
        addOnContextAvailableListener(new ContextAwareCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field plus the second check under the lock ensure that only one manager is
        // created, even if two threads race.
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
