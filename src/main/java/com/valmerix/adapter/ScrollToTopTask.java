/*
 * Smoothly scrolls the NestedScrollView to the layout's current height plus 200 px. The height is
 * read when run, so a 600 px layout gives 800, and an unmeasured one gives 200.
 */
package com.valmerix.adapter;

import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

public final class ScrollToTopTask implements Runnable {
    public final NestedScrollView scrollView;
    public final LinearLayout layout;

    public ScrollToTopTask(NestedScrollView nestedScrollView, LinearLayout linearLayout) {
        this.scrollView = nestedScrollView;
        this.layout = linearLayout;
    }

    @Override
    public final void run() {
        int scrollValue = this.layout.getHeight() + 200;
        this.scrollView.smoothScrollTo(0, scrollValue);
    }
}
