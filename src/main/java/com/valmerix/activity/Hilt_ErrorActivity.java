/*
 * This base activity wires Hilt injection into ErrorActivity. Both constructors register a
 * context-available listener, so inject() runs once the activity's context becomes available. The
 * component comes from an ActivityComponentManager that is created lazily with double-checked
 * locking; the volatile field makes the finished instance visible to other threads. The default
 * view-model factory is wrapped by Hilt's activity factory, so view models are built with injected
 * dependencies.
 */
package com.valmerix.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ErrorActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_ErrorActivity() {
        _initHiltInternal();
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public void inject() {
        // The injected flag turns repeated context callbacks into no-ops, so injection happens at
        // most once per instance.
        if (!injected) {
            injected = true;
            // inject() casts this to ErrorActivity, so any other subclass would fail here with
            // ClassCastException.
            ErrorActivityInjector component = (ErrorActivityInjector) generatedComponent();
            ErrorActivity activity = (ErrorActivity) this;
            component.injectErrorActivity();
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // The unlocked check skips the lock once the manager exists. The second check inside the
        // lock stops two racing threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public Hilt_ErrorActivity(int i) {
        super(i);
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                Hilt_ErrorActivity.this.inject();
            }
        });
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
