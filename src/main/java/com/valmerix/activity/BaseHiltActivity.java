/*
 * Base activity that supplies a Hilt dependency component. The constructor registers a
 * context-available listener. generatedComponent lazily builds one ActivityComponentManager for
 * each activity and delegates to it. The default ViewModel factory is routed through Hilt's
 * activity factory.
 */
package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseHiltActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * volatile lets the unlocked first null check in generatedComponent see a fully published
     * manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Monitor that guards the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHiltActivity() {
        // Registered at construction, so the listener is in place before the activity receives its
        // context.
        addOnContextAvailableListener(new HiltContextAvailableListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily creates the component manager with double-checked locking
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
        // The superclass factory is passed in as the delegate that Hilt's activity factory wraps.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
