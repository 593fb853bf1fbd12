/*
 * Observes a list of tests for RecentTestsFragment and copies each non-empty emission into both
 * allTests and tests before refreshing the adapter. Null or empty emissions are ignored, so the
 * previous tests stay displayed.
 */
package com.valmerix.fragment;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class SearchResultsObserver implements Observer {
    public final RecentTestsFragment fragment;
    public SearchResultsObserver(RecentTestsFragment recentTestsFragment) {
        fragment = recentTestsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ArrayList tests = (ArrayList) obj;
        int i = RecentTestsFragment.requestCode;
        RecentTestsFragment frg = fragment;
        if (tests != null && tests.size() != 0) {
            // Both lists are cleared first, so afterwards they hold the same items in the same
            // order.
            frg.allTests.clear();
            frg.allTests.addAll(tests);
            tests.size();
            frg.tests.clear();
            frg.tests.addAll(tests);
            frg.adapter.notifyDataSetChanged();
        }
    }
}
