/*
 * Base activity that injects ContentDisplayActivity through Hilt. Each constructor registers a
 * context-available listener that calls inject, which casts the component to the activity's
 * injector and injects this instance. The injected flag keeps that to a single injection. The
 * component manager is created lazily on first use and shared by generatedComponent and
 * componentManager. The default ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.valmerix.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public abstract class Hilt_ContentDisplayActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * volatile together with the lock gives double-checked creation: at most one manager is
     * created, even when several threads ask at once.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_ContentDisplayActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                // Injection runs as soon as the activity's context becomes available, before
                // subclass code uses injected fields.
                Hilt_ContentDisplayActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public void inject() {
        // The flag turns repeat calls into no-ops, so a second context event cannot inject twice.
        if (!this.injected) {
            this.injected = true;
            ContentDisplayActivity_GeneratedInjector injector =
                    (ContentDisplayActivity_GeneratedInjector) generatedComponent();
            // The cast requires the concrete subclass to be ContentDisplayActivity; any other
            // subclass would fail here with ClassCastException.
            ContentDisplayActivity activity = (ContentDisplayActivity) this;
            injector.injectContentDisplayActivity(activity);
        }
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Passes the layout id to AppCompatActivity and registers the same injection listener as the
     * no-argument constructor.
     */
    public Hilt_ContentDisplayActivity(int i) {
        super(i);
        _initHiltInternal();
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return getComponentManager();
    }
}
