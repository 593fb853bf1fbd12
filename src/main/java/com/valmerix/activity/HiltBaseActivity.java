/*
 * Base activity tied into Hilt's generated component. It creates one ActivityComponentManager on
 * first request and routes the default ViewModel factory through Hilt. The constructor registers a
 * callback that runs once a context is available.
 */
package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base class for Hilt-injected activities.
 */
public abstract class HiltBaseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  public final Object lock = new Object();
  public boolean injected = false;

  public HiltBaseActivity() {
    addOnContextAvailableListener(new SubCourseInjectionCallback(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field and the lock let only one manager be created,
    // even if two threads ask at once.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the superclass factory, which stays as the fallback.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
