package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity that builds its Hilt component on first use and supplies Hilt's view-model
 * factory.
 */
public abstract class BaseHiltActivity extends AppCompatActivity implements dagger.hilt.internal.b {
    /**
     * Must stay volatile so the double-checked locking in generatedComponent() never hands another
     * thread a half-built manager.
     */
    public volatile dagger.hilt.android.internal.managers.a componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHiltActivity() {
        // Registered in the constructor so the listener is in place before the context becomes
        // available.
        addOnContextAvailableListener(new HiltContextAvailableListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily creates the component manager with double-checked locking
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.j0.b getDefaultViewModelProviderFactory() {
        // Wraps the default factory instead of replacing it.
        return dagger.hilt.android.internal.lifecycle.a.a(this, super.getDefaultViewModelProviderFactory());
    }
}
