/*
 * Calls the activity's inject() once its Context becomes available, which ties injection to the
 * activity's context-aware lifecycle.
 */
package com.valmerix.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextInjectionListener implements OnContextAvailableListener {

    public final InjectableAppCompatActivity component;

    public ContextInjectionListener(InjectableAppCompatActivity component) {
        this.component = component;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The supplied Context is ignored; the activity injects itself.
        component.inject();
    }
}
