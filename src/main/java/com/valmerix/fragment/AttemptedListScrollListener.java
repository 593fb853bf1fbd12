package com.valmerix.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * AttemptedTestFragment2's attempted list: once it rests at its end while the server has more pages, the "view more"
 * button (which loads the next page) shows.
 */
public final class AttemptedListScrollListener extends RecyclerView.OnScrollListener {
    public final AttemptedTestFragment2 fragment;

    public AttemptedListScrollListener(AttemptedTestFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && fragment.hasMorePages) {
            fragment.binding.tvVIewMore.setVisibility(View.VISIBLE);
        }
    }
}
