/*
 * Shows more of the result list already loaded in a TestResultFragment as the user scrolls down,
 * three rows at a time, by raising the adapter's itemLimit. onScrolled copies the layout manager's
 * counts into fields on the host, and onScrollStateChanged reads them once scrolling stops at the
 * bottom.
 */
package com.valmerix.fragment;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollPaginationListener2 extends RecyclerView.OnScrollListener {
    public final TestResultFragment host;

    public ScrollPaginationListener2(TestResultFragment testResultFragment) {
        host = testResultFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        boolean reachedBottom = !recyclerView.canScrollVertically(1);
        if (reachedBottom && newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (host.visibleItemCount + host.firstVisiblePosition >= host.totalItemCount) {
                // Returns early when the adapter already shows every result. Example:
                // displayedCount 9 with 10 results becomes 12, which is more than 10, so itemLimit
                // is set to 10.
                if (host.totalItemCount == host.resultList.size()) return;

                host.displayedCount += 3;

                int size = host.resultList.size();
                if (host.displayedCount > size) {
                    host.adapter.itemLimit = size;
                } else {
                    host.adapter.itemLimit = host.displayedCount;
                }
                host.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The counts update only on downward scrolls, so they can be stale after scrolling up.
        if (dy > 0) {
            host.visibleItemCount = host.layoutManager.getChildCount();
            host.totalItemCount = host.layoutManager.getItemCount();
            host.firstVisiblePosition = host.layoutManager.findFirstVisibleItemPosition();
        }
    }
}
