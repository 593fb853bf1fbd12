/*
 * Scroll listener for AttemptedTestFragment's list that, on downward scrolls, stores the number of
 * child views held by the fragment's layout manager in the fragment's visibleItemCount field.
 */
package com.valmerix.fragment;

import androidx.recyclerview.widget.RecyclerView;

public final class AttemptedTestScrollListener extends RecyclerView.OnScrollListener {

    public final AttemptedTestFragment fragment;

    public AttemptedTestScrollListener(AttemptedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A positive dy means scrolling toward the end; upward scrolls leave visibleItemCount
        // unchanged.
        if(dy > 0) {
            AttemptedTestFragment f = fragment;
            f.visibleItemCount = f.layoutManager.getChildCount();
            f.layoutManager.getItemCount();
            f.layoutManager.findFirstVisibleItemPosition();
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // canScrollVertically(1) being false while the state is idle means the list has come to
        // rest at its bottom.
        if (!recyclerView.canScrollVertically(1)
                && newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastOffset = fragment.visibleItemCount;
        }
    }
}
