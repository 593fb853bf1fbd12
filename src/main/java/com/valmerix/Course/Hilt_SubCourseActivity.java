/*
 * Base activity that injects dependencies into SubCourseActivity. The listener added by either
 * constructor runs inject as soon as a context is attached. inject takes the activity component
 * from the lazily built component manager, casts it to SubCourseActivity_GeneratedInjector and
 * hands it this activity. generatedComponent and componentManager share that one manager. The
 * default ViewModel factory is wrapped by Hilt's activity factory, so ViewModels obtained through
 * it can be injected as well.
 */
package com.valmerix.Course;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base that injects SubCourseActivity once its context is available, inside super.onCreate.
 */
public abstract class Hilt_SubCourseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_SubCourseActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                Hilt_SubCourseActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Non-final, so a subclass can override it; the double-checked block in getComponentManager
     * calls it at most once per instance.
     */
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * The volatile field plus the lock ensure a single component manager instance.
     */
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
        // Guarded so a repeated context callback does not inject twice.
        if (!this.injected) {
            // The flag is set before the injector runs, so later callbacks skip injection even if
            // this call throws.
            this.injected = true;
            SubCourseActivity_GeneratedInjector injector = (SubCourseActivity_GeneratedInjector) generatedComponent();
            // Only SubCourseActivity or a subclass of it passes this cast; any other subclass of
            // this base would fail here with ClassCastException.
            SubCourseActivity activity = (SubCourseActivity) this;
            injector.injectSubCourseActivity(activity);
        }
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Like the no-argument constructor, this one must register the injection listener.
     */
    public Hilt_SubCourseActivity(int i) {
        super(i);
        _initHiltInternal();
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return getComponentManager();
    }
}
