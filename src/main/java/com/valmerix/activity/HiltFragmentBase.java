/*
 * Base fragment that wires up Hilt injection. It builds one FragmentComponentManager on demand,
 * wraps the host context so views and inflaters can reach the fragment's component, and injects
 * once on first attach. Either onAttach overload creates the context wrapper. On the first call it
 * casts the generated component to PlansPurchaseListener and calls onPlanSelected with this
 * fragment, which must be a PlansPurchaseFragment or the cast fails. getContext, the layout
 * inflater and the view-model factory all go through Hilt's helpers.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
    public boolean contextReady;
    /**
     * Set before the first injection, so a later onAttach through either overload does not inject
     * again.
     */
    public boolean injected;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager = null;

    public HiltFragmentBase() {
        injected = false;
    }

    public HiltFragmentBase(int i) {
        super(i);
        injected = false;
    }

    private void initializeComponentContext() {
        // The wrapper is built once, and later calls keep the first one.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextReady takes the value of Hilt's flag for whether its getContext fix is
            // disabled, read from the base context.
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // The volatile field plus the lock ensure concurrent callers create exactly one FragmentComponentManager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null only when there is no base context and contextReady is false. Otherwise it
        // creates the wrapper if needed and returns it in place of the raw context.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((PlansPurchaseListener) generatedComponent()).onPlanSelected((PlansPurchaseFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater into a Hilt context wrapper, so views inflated by this fragment
        // resolve their dependencies from its component.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper viewComponentManager$FragmentContextWrapper = contextWrapper;
        // Fails when the fragment was already wrapped for a different activity, so one instance is
        // not attached to two activities.
        dagger.hilt.internal.Preconditions.checkState(viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((PlansPurchaseListener) generatedComponent()).onPlanSelected((PlansPurchaseFragment) this);
        }
    }
}
