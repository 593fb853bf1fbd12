/*
 * Base bottom-sheet dialog fragment tied into Hilt's fragment component. It wraps the host context
 * in a Hilt context wrapper, builds the component lazily and returns it from generatedComponent(),
 * and routes view-model creation through Hilt's fragment factory. The wrapper is created once, on
 * the first attach or the first getContext() call. The injected flag makes the attach-time step
 * run only once across both onAttach overloads. That step casts this to BottomSheetFragment, so a
 * subclass of any other type fails there with a ClassCastException.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseHiltBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * volatile so that the double-checked locking in generatedComponent() lets other threads see a
     * fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper contextWrapper;
    /**
     * Shared by both onAttach overloads, so whichever runs first does the injection step and the
     * other skips it.
     */
    public boolean injected = false;
    /**
     * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled for the attached context;
     * getContext() returns null while detached only when this is false.
     */
    public boolean hiltEnabled;

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context parentContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(parentContext, this);
            hiltEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // Double-checked locking: the second null test inside the lock stops two threads from
            // each building a manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // While detached with the flag false, this returns null as a plain Fragment would;
        // otherwise it makes sure the wrapper exists and returns that same wrapper on every call.
        if (super.getContext() == null && !hiltEnabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a Hilt context wrapper so that views inflated for the sheet see
        // the component-bound context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default view-model factory in Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        com.payu.custombrowser.util.d.i(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        // Runs after super.onAttach so that super.getContext() already returns the newly attached
        // context when the wrapper is built.
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Nothing is injected; only the generated type checks remain
            BottomSheetFragment_GeneratedInjector injector = (BottomSheetFragment_GeneratedInjector) generatedComponent();
            BottomSheetFragment sheet = (BottomSheetFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Follows the same steps as the Activity overload; the shared injected flag keeps the
        // injection block to one run, whichever overload is called first.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Nothing is injected; only the generated type checks remain
            BottomSheetFragment_GeneratedInjector injector = (BottomSheetFragment_GeneratedInjector) generatedComponent();
            BottomSheetFragment sheet = (BottomSheetFragment) this;
        }
    }
}
