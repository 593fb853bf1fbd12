/*
 * Gives NotificationService its Hilt wiring. The first onCreate call injects the service's members
 * through the component that ServiceComponentManager builds for this service, and this happens
 * before the framework's own onCreate runs. The component manager is created lazily, at most once,
 * and generatedComponent delegates to it.
 */
package com.valmerix.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import com.valmerix.ServiceInjector;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt's base of NotificationService (the generated Hilt_NotificationService): injects the service
 * from its service component in onCreate.
 */
public abstract class Hilt_NotificationService extends Service implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the double-checked creation in componentManager publishes a fully built manager
     * to other threads.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @CallSuper
    @Override
    public void onCreate() {
        // Injecting before super.onCreate means the injected fields are already set when any later
        // lifecycle code runs.
        inject();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        // The flag makes repeated calls inject only once.
        if (!injected) {
            injected = true;
            ((ServiceInjector) generatedComponent()).injectNotificationService((NotificationService) this);
        }
    }
}
