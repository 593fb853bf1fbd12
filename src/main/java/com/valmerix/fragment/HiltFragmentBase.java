/*
 * Supplies the Hilt plumbing for a fragment: it wraps the fragment's host context in a Hilt
 * FragmentContextWrapper, creates a FragmentComponentManager when it is first needed, and runs
 * member injection once when the fragment attaches. getContext and both onAttach overloads go
 * through initializeComponentContext, which builds the wrapper only the first time and reads the
 * context-fix flag from the unwrapped context. onGetLayoutInflater clones the inflater into a
 * wrapper so that inflated views see the same component. getDefaultViewModelProviderFactory sends
 * ViewModel creation through Hilt's fragment factory, and the component manager is published
 * through a volatile field guarded by componentLock.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager {

    /**
     * Null until initializeComponentContext first runs, then kept for the life of the instance,
     * which is why a second attach to a different activity fails the check in onAttach(Activity).
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Read once, together with the wrapper; while it is false, getContext returns null for a
     * detached fragment instead of the saved wrapper.
     */
    public boolean disableContextFix;

    @Override
    public final Context getContext() {
        // With the fix disabled, the saved wrapper is returned even when the fragment has no host
        // context.
        if (super.getContext() == null && !disableContextFix) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    public final void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // The check holds only before the first wrapper exists, or when FragmentComponentManager.b of the existing
        // wrapper is this same activity.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The injected flag keeps injection to one run per instance, even though both onAttach
        // overloads can be called for the same attach.
        if (!injected) {
            injected = true;
            FragmentComponent component = (FragmentComponent) generatedComponent();
            SubCourseFragment fragment = (SubCourseFragment) this;
            component.injectSubCourseFragment(fragment);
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
            component.injectSubCourseFragment(fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater's own context in a new wrapper rather than reusing
        // contextWrapper.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second null test inside the lock stops two threads from each
        // building a manager, and the volatile field makes the finished manager visible to other
        // threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
