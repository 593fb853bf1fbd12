package com.valmerix.fragment;

import androidx.recyclerview.widget.RecyclerView;

public final class AttemptedTestScrollListener extends RecyclerView.r {

    public final AttemptedTestFragment fragment;

    public AttemptedTestScrollListener(AttemptedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls, where dy is positive, update visibleItemCount. Upward scrolls
        // keep the last value.
        if(dy > 0) {
            AttemptedTestFragment f = fragment;
            f.visibleItemCount = f.layoutManager.v();
            f.layoutManager.D();
            f.layoutManager.R0();
        }
    }

    @Override
    public final void a(int newState, RecyclerView recyclerView) {
        // Acts only once the list is idle and cannot scroll further down.
        if (!recyclerView.canScrollVertically(1)
                && newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastOffset = fragment.visibleItemCount;
        }
    }
}
