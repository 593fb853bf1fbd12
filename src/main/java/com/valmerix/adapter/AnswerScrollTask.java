package com.valmerix.adapter;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Scrolls a page down to the end of its question block, after the answered state is drawn.
 */
public final class AnswerScrollTask implements Runnable {
    public final NestedScrollView scrollView;
    public final View questionLayout;

    public AnswerScrollTask(NestedScrollView scrollView, View questionLayout) {
        this.scrollView = scrollView;
        this.questionLayout = questionLayout;
    }

    @Override
    public void run() {
        scrollView.smoothScrollTo(0, questionLayout.getBottom());
    }
}
