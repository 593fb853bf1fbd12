package com.valmerix.fragment;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.valmerix.activity.SubCourseActivity__;

public final class TestScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final TestFragment fragment;

    public TestScrollListener(TestFragment testFragment) {
        this.fragment = testFragment;
    }

    @Override
    public final void onScrollChanged() {
        TestFragment testFragment = this.fragment;
        // Any scroll away from the top shows the floating container once. floatingLogged blocks
        // repeats, and floatingDismissed keeps it hidden after the user closes it.
        if (((NestedScrollView) testFragment.binding.nestedScrollView).getScrollY() != 0) {
            if (testFragment.activity != null && !testFragment.floatingDismissed && !testFragment.floatingLogged) {
                testFragment.floatingLogged = true;
                testFragment.analytics.logEvent("SubCourseScr_floating_infinity_view", null);
                // The host activity must be a SubCourseActivity__, or this cast throws.
                SubCourseActivity__ subCourseActivity__ = (SubCourseActivity__) testFragment.activity;
                subCourseActivity__.floatingContainer.setVisibility(0);
            }
        }
        Rect rect = new Rect();
        ((NestedScrollView) testFragment.binding.nestedScrollView).getHitRect(rect);
        // This runs on every scroll change, so the view event repeats as long as practiceCard
        // stays visible while scrolling.
        if (((CardView) testFragment.binding.practiceCard).getLocalVisibleRect(rect)) {
            testFragment.analytics.logEvent("SubCourse_testTab_PrctRev_view", null);
        }
    }
}
