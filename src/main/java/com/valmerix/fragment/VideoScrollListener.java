/*
 * Watches VideoFragment's scroll view. The first time it is scrolled away from the top while the
 * user is not subscribed, it logs an analytics event and shows the floating view of the host
 * SubCourseActivity__.
 */
package com.valmerix.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import com.valmerix.activity.SubCourseActivity__;

public final class VideoScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final VideoFragment fragment;

    public VideoScrollListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChanged() {
        VideoFragment f = fragment;
        // The cast requires the binding's scrollView to be a NestedScrollView.
        final float scrollY = ((NestedScrollView)f.binding.scrollView).getScrollY();
        if(scrollY != 0 && (SubCourseActivity__)f.getActivity() != null
                && !f.isSubscribed && !f.floatingViewShown) {
            // The flag is set before the view is shown, so this runs once per fragment; scrolling
            // back to the top does not hide the view.
            f.floatingViewShown = true;
            f.firebaseAnalytics.logEvent("SubCourseScr_floating_infinity_view", null);
            ((SubCourseActivity__)f.getActivity()).floatingInfinityView.setVisibility(View.VISIBLE);
        }

    }

}
