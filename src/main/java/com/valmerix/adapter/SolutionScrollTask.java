package com.valmerix.adapter;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Scrolls a page down to the end of its question block, so the revealed solution comes into view.
 */
public final class SolutionScrollTask implements Runnable {
    public final NestedScrollView scrollView;
    public final View questionLayout;

    public SolutionScrollTask(NestedScrollView scrollView, View questionLayout) {
        this.scrollView = scrollView;
        this.questionLayout = questionLayout;
    }

    @Override
    public void run() {
        scrollView.smoothScrollTo(0, questionLayout.getBottom());
    }
}
