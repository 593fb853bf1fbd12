/*
 * Watches scrolling of the test fragment's mScroll view and logs analytics events from the scroll
 * position. One event is logged once, on leaving the top, and guarded by flags kept on the
 * fragment. A second event is logged while the practice-revise block is on screen.
 */
package com.valmerix.fragment;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

public final class TestScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final TestFragment fragment;

    public TestScrollListener(TestFragment testFragment) {
        this.fragment = testFragment;
    }

    @Override
    public final void onScrollChanged() {
        TestFragment testFragment = this.fragment;
        // Any scroll away from the top logs the floating view once. floatingLogged blocks
        // repeats, and floatingDismissed stops it after the user closes it.
        if (testFragment.getBinding().mScroll.getScrollY() != 0) {
            if (testFragment.getActivity() != null && !testFragment.floatingDismissed && !testFragment.floatingLogged) {
                testFragment.floatingLogged = true;
                testFragment.analytics.logEvent("SubCourseScr_floating_infinity_view", null);
            }
        }
        // getLocalVisibleRect writes into this rect and returns true when any part of
        // practiceRevise is visible. Because this runs on every scroll change and has no flag, the
        // event repeats on each callback while the block shows.
        Rect rect = new Rect();
        testFragment.getBinding().mScroll.getHitRect(rect);
        if (testFragment.getBinding().practiceRevise.getRoot().getLocalVisibleRect(rect)) {
            testFragment.analytics.logEvent("SubCourse_testTab_PrctRev_view", null);
        }
    }
}
