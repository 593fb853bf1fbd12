/*
 * A Runnable that, when run, shows a fixed progress message in the fragment's activity saying the
 * data fetch is slow but will continue.
 */
package com.valmerix.fragment;

import com.valmerix.customViews.ProgressDialogHelper;

public final class FetchTimeoutNotifier implements Runnable {
    public final ExploreFragment fragment;

    public FetchTimeoutNotifier(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ProgressDialogHelper.showMessage(fragment.getActivity(), "Sorry, this is taking longer than usual. We'll keep trying to fetch your data.");
    }
}
