/*
 * Drives paging for the forum list. onScrolled records the layout manager's visible, total and
 * first-visible counts on the activity, and onScrollStateChanged uses those stored counts to
 * decide when to ask for the next page. The activity's isLoading and hasMoreData flags gate the
 * request, and isLoading is set here before loadMoreData is called.
 */
package com.valmerix.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.util.CommonUtil;

public final class ForumScrollListener extends RecyclerView.OnScrollListener {
    public final ForumActivity1 activity;

    public ForumScrollListener(ForumActivity1 forumActivity1) {
        this.activity = forumActivity1;
    }

    // Loads the next page once the list has settled at its bottom.
    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // Acts only when the list is idle (state 0) and cannot scroll any further down.
        if (recyclerView.canScrollVertically(1) || i != 0) {
            return;
        }
        ForumActivity1 forumActivity1 = this.activity;
        // A list with one item or none never pages.
        if (forumActivity1.forumList.size() > 1) {
            int i2 = forumActivity1.visibleItemCount + forumActivity1.firstVisibleItem;
            int i3 = forumActivity1.totalItemCount;
            // With 10 items and 4 visible from position 6, the sum reaches 10 and loading goes
            // ahead. It is skipped while a load is running or when no more pages exist.
            if (i2 < i3 || forumActivity1.isLoading || !forumActivity1.hasMoreData) {
                return;
            }
            forumActivity1.binding.loadMoreProgress.setVisibility(0);
            forumActivity1.isLoading = true;
            // The page number goes up before loadMoreData is called.
            forumActivity1.page++;
            TextView textView = forumActivity1.binding.tvLoadingText;
            textView.setText(CommonUtil.Companion.getLoadingText(forumActivity1.forumCategory));
            CommonUtil.Companion.startShimmer(forumActivity1.binding.shimmerLayout);
            forumActivity1.binding.noMoreDataView.setVisibility(8);
            forumActivity1.loadMoreData();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // Only downward scrolls refresh the counts, so the idle check uses the values from the
        // last scroll down.
        if (i2 > 0) {
            ForumActivity1 forumActivity1 = this.activity;
            forumActivity1.visibleItemCount = forumActivity1.layoutManager.getChildCount();
            forumActivity1.totalItemCount = forumActivity1.layoutManager.getItemCount();
            forumActivity1.firstVisibleItem = forumActivity1.layoutManager.findFirstVisibleItemPosition();
        }
    }
}
