/*
 * Opens the thread of the tapped My Upvotes item through TimelineAdapter.openThread. Positions
 * outside fragment.items and null entries are ignored.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.callback.ItemClickListener;

/** A tapped answer of the My Upvotes tab opens its thread. */
public final class UpvotedItemClickListener implements ItemClickListener {
    public final MyUpvotesFragment fragment;

    public UpvotedItemClickListener(MyUpvotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        // A position of -1, or one equal to the list size, does nothing.
        if (position >= 0 && position < fragment.items.size() && fragment.items.get(position) != null)
            TimelineAdapter.openThread(fragment.requireActivity(), fragment.items.get(position));
    }
}
