/*
 * Abstract activity base that lazily creates one Hilt ActivityComponentManager and returns its
 * component, and routes default ViewModel factory lookups through Hilt's activity factory, which
 * wraps the superclass factory. The constructor registers an ActivityContextAwareCallback as a
 * context-available listener, and injected starts false.
 */
package com.valmerix.activity;

public abstract class HiltBaseActivity3 extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public final Object lock;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public boolean injected;

    public HiltBaseActivity3() {
        super();
        this.lock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new ActivityContextAwareCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: with the volatile field and the lock, two threads calling at
        // once still create only one manager.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
