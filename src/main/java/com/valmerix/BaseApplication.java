/*
 * Hilt's application base: the singleton AppComponent is built lazily by
 * ApplicationComponentManager and handed to the Hilt runtime through generatedComponent. onCreate
 * injects the application once, before the subclass's own onCreate body runs.
 */
package com.valmerix;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.valmerix.di.NetworkModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt's application base for MyApplication (the generated Hilt_MyApplication). The singleton
 * component, AppComponent, is built on first use; onCreate injects the application before the
 * subclass's onCreate runs.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // The manager calls this supplier to build the component; ApplicationContextModule is
            // given this application so the component can supply its context.
            return new AppComponent(new NetworkModule(), new ApplicationContextModule(BaseApplication.this));
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        // This runs before super.onCreate, so injection is done before the subclass's code that
        // follows its super call.
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        // The flag keeps a repeated call from injecting a second time.
        if (!injected) {
            injected = true;
            ((MyApplication_GeneratedInjector) generatedComponent()).injectMyApplication((MyApplication) this);
        }
    }
}
