package com.valmerix.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base that injects DocViewerActivity once its context is available, inside super.onCreate.
 */
public abstract class Hilt_DocViewerActivity extends AppCompatActivity implements dagger.hilt.internal.b {
    private volatile dagger.hilt.android.internal.managers.a componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_DocViewerActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.b() {
            @Override
            public final void a(Context context) {
                Hilt_DocViewerActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public dagger.hilt.android.internal.managers.a createComponentManager() {
        return new dagger.hilt.android.internal.managers.a(this);
    }

    /**
     * The volatile field plus the lock ensure a single component manager instance.
     */
    public final dagger.hilt.android.internal.managers.a getComponentManager() {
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
        // Guarded so a repeated context callback does not inject twice.
        if (!this.injected) {
            this.injected = true;
            DocViewerActivity_GeneratedInjector injector = (DocViewerActivity_GeneratedInjector) generatedComponent();
            DocViewerActivity activity = (DocViewerActivity) this;
            injector.injectDocViewerActivity();
        }
    }

    @Override
    public androidx.lifecycle.j0.b getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a.a(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Like the no-argument constructor, this one must register the injection listener.
     */
    public Hilt_DocViewerActivity(int i) {
        super(i);
        _initHiltInternal();
    }

    public dagger.hilt.internal.b componentManager() {
        return getComponentManager();
    }
}
