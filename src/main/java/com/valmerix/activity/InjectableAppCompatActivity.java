/*
 * Base activity that hooks the activity into Hilt. It registers a context listener in its
 * constructor, builds its component manager lazily under a lock, and routes the injection call
 * once through the generated component. It also wraps the default ViewModel factory with Hilt's
 * activity factory.
 */
package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableAppCompatActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager hiltComponentManager;
    public final Object componentLock = new Object();
    /**
     * Guards inject so the component's injection runs at most once per activity instance.
     */
    public boolean injected = false;

    public InjectableAppCompatActivity() {
        // Registered in the constructor so the listener is in place before the context becomes
        // available during activity creation.
        addOnContextAvailableListener(new ContextInjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer null test skips the lock once the manager exists, and
        // the inner one keeps two threads from each creating a manager.
        if (hiltComponentManager == null) {
            synchronized (componentLock) {
                if (hiltComponentManager == null) {
                    hiltComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return hiltComponentManager.generatedComponent();
    }

    public void inject() {
        // this is cast to SubscriptionPaymentBaseClass, so the call succeeds only for subclasses
        // of that type; any other subclass gets a ClassCastException.
        if (!injected) {
            injected = true;
            ((SubscriptionPaymentCallback) generatedComponent()).onPaymentResult((SubscriptionPaymentBaseClass) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives the superclass factory to fall back on for ViewModels it does
        // not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
