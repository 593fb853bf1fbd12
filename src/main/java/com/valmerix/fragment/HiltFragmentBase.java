package com.valmerix.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.a;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f;
import dagger.hilt.internal.b;

/**
 * Only a SubCourseFragment may extend this class, because both onAttach overloads cast this to
 * that type and would throw ClassCastException for any other subclass.
 */
public abstract class HiltFragmentBase extends Fragment implements b {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * This is volatile so that the double-checked creation in generatedComponent publishes a fully
     * constructed instance to other threads.
     */
    public volatile f componentManager;

    public final Object componentLock = new Object();

    /**
     * When true, getContext keeps returning the wrapper even after super.getContext() has become
     * null.
     */
    public boolean disableContextFix;

    @Override
    public final Context getContext() {
        // Unless the fix is disabled, a detached fragment reports a null context rather than a
        // wrapper around a null base.
        if (super.getContext() == null && !disableContextFix) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    public final void initializeComponentContext() {
        // The wrapper is built once, on first use. disableContextFix is read from the base context
        // at that same moment.
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            disableContextFix = a.a(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // The check holds only before the first wrapper exists, or when f.b of the existing
        // wrapper is this same activity.
        androidx.activity.f0.q(
                contextWrapper == null || f.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Both onAttach overloads may run, so this flag keeps the injection to a single call.
        if (!injected) {
            injected = true;
            FragmentComponent component = (FragmentComponent) generatedComponent();
            SubCourseFragment fragment = (SubCourseFragment) this;
            component.injectSubCourseFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            FragmentComponent component = (FragmentComponent) generatedComponent();
            SubCourseFragment fragment = (SubCourseFragment) this;
            component.injectSubCourseFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a wrapper so that views this fragment inflates receive the
        // component-aware context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a.b(this, super.getDefaultViewModelProviderFactory());
    }
}
