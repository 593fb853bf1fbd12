/*
 * Turns off swiping of the question pager while the question list is scrolled away from its top,
 * and turns it back on near the top. It reads isGridView, set by TabSelectionListener, to pick
 * which layout manager to query.
 */
package com.valmerix.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Scroll listener that enables/disables swipe while scrolling the question list
public final class ScrollLoadListener extends RecyclerView.OnScrollListener {
    private final TestActivity activity;
    private final GridLayoutManager gridManager;
    private final LinearLayoutManager linearManager;

    ScrollLoadListener(final GridLayoutManager gridLayoutManager, final LinearLayoutManager linearLayoutManager, final TestActivity activity) {
        this.activity = activity;
        this.gridManager = gridLayoutManager;
        this.linearManager = linearLayoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final TestActivity activity = this.activity;
        // Both branches apply the same rule; only the layout manager differs.
        if (activity.isGridView) {
            final GridLayoutManager gridLayoutManager = this.gridManager;
            View firstVisibleView = gridLayoutManager.findViewByPosition(gridLayoutManager.findFirstCompletelyVisibleItemPosition());
            // Position of the first fully visible item, or -1 when none is fully visible. Above 0
            // disables swiping; at 0 or -1, swiping is re-enabled only when dy is below 40. For
            // example, dy 10 enables it, dy 50 leaves the state unchanged, and any upward scroll
            // (negative dy) enables it.
            if ((firstVisibleView != null
                    ? gridLayoutManager.getPosition(firstVisibleView)
                    : -1) > 0) {
                activity.testBinding.questionPager.setTouchEnabled(false);
            }
            else if (dy < 40) {
                activity.testBinding.questionPager.setTouchEnabled(true);
            }
        }
        else {
            final LinearLayoutManager linearLayoutManager = this.linearManager;
            View firstVisibleView = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
            if ((firstVisibleView != null
                    ? linearLayoutManager.getPosition(firstVisibleView)
                    : -1) > 0) {
                activity.testBinding.questionPager.setTouchEnabled(false);
            }
            else if (dy < 40) {
                activity.testBinding.questionPager.setTouchEnabled(true);
            }
        }
    }
}
