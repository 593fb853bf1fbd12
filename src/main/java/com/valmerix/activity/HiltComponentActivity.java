/*
 * Base activity that lazily creates a Hilt ActivityComponentManager for itself and wraps the
 * default view-model factory with Hilt's activity factory. The constructor registers a
 * ContextAwareInjector built with this activity as a context-available listener.
 */
package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltComponentActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager
{
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;

  public HiltComponentActivity()
  {
    addOnContextAvailableListener(new ContextAwareInjector(this));
  }

  @Override
  public final Object generatedComponent()
  {
    // Double-checked locking: the volatile field is read without the lock, then checked again
    // under componentLock, so concurrent first calls create only one manager.
    if (componentManager == null)
      synchronized (componentLock)
      {
        if (componentManager == null)
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
      }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    // The superclass factory is passed in as the fallback that Hilt's activity factory wraps.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
