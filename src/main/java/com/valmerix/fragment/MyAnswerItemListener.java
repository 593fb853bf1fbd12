/*
 * Opens the discussion thread of an answer tapped in MyAnswerFragment's list by handing the
 * fragment's timelineItems entry at that position to TimelineAdapter.openThread.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.callback.ItemClickListener;

/** A tapped answer of the My Answers tab opens its thread. */
public final class MyAnswerItemListener implements ItemClickListener {
    public final MyAnswerFragment fragment;

    public MyAnswerItemListener(MyAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        // A position outside the list or a null entry does nothing, so a stale tap cannot throw.
        if (position >= 0 && position < fragment.timelineItems.size() && fragment.timelineItems.get(position) != null)
            TimelineAdapter.openThread(fragment.requireActivity(), fragment.timelineItems.get(position));
    }
}
