/*
 * Base activity that lazily builds and caches its Hilt ActivityComponentManager and routes default
 * ViewModel creation through Hilt's activity factory; the constructor registers
 * HiltBaseActivity2ContextListener for when a context becomes available.
 */
package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class HiltBaseActivity2 extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltBaseActivity2() {
        addOnContextAvailableListener(new HiltBaseActivity2ContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field creates one manager even under concurrent
        // calls; the outer check skips the lock once the manager exists.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
