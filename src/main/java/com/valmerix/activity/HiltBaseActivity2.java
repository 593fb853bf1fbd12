package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity that creates its component manager lazily and only once.
 */
public abstract class HiltBaseActivity2 extends AppCompatActivity implements dagger.hilt.internal.b {
    public volatile dagger.hilt.android.internal.managers.a componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltBaseActivity2() {
        // Registered in the constructor, so the listener is in place before any context is
        // available.
        addOnContextAvailableListener(new HiltBaseActivity2ContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. volatile makes a manager built under the lock fully visible to
        // other threads, and the second check stops two threads creating two managers.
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
        return dagger.hilt.android.internal.lifecycle.a.a(this, super.getDefaultViewModelProviderFactory());
    }
}
