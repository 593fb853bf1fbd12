package com.valmerix.adapter;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Scrolls a QuizPagerAdapter page to its end, where the checked answer's solution was revealed.
 */
public final class ScrollRunnable implements Runnable {
    public final NestedScrollView scrollView;

    public ScrollRunnable(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
