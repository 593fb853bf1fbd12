package com.valmerix.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollPaginationListener extends RecyclerView.OnScrollListener {

    public final ProfileDocVideoFragment docVideoFragment;
    public final LinearLayoutManager linearLayoutManager;

    public ScrollPaginationListener(ProfileDocVideoFragment docVideoFragment, LinearLayoutManager linearLayoutManager) {
        this.docVideoFragment = docVideoFragment;
        this.linearLayoutManager = linearLayoutManager;
    }

    // Paginate and load more data when the scroll reaches the end of list
    @Override
    public final void onScrollStateChanged(RecyclerView rv, int newState) {

        final ProfileDocVideoFragment dvf = this.docVideoFragment;

        // The next page loads only when the list can't scroll further down, scrolling has stopped
        // and more than one item is viewed. It also needs visibleItemCount + pastVisibleItems to be at
        // least totalItemCount. For example, 5 + 15 against 20 passes.
        if (rv.canScrollVertically(1)
                || newState != RecyclerView.SCROLL_STATE_IDLE
                || dvf.viewedList.size() <= 1
                || (dvf.visibleItemCount + dvf.pastVisibleItems < dvf.totalItemCount)) {

            return;
        }

        // selectedFilter is static, so every instance reads the same filter.
        switch (ProfileDocVideoFragment.selectedFilter) {

            case 0:
                if (dvf.hasMoreViewed
                        && dvf.viewBinding.pbLoader.getVisibility() != View.VISIBLE) {
                    dvf.viewBinding.pbLoader.setVisibility(View.VISIBLE);
                    dvf.viewedPageIndex++;
                    dvf.loadViewedContent();
                }
                break;

            case 1:
                if (dvf.hasMoreRated
                        && dvf.viewBinding.pbLoader.getVisibility() != View.VISIBLE) {
                    dvf.viewBinding.pbLoader.setVisibility(View.VISIBLE);
                    dvf.ratedPageIndex++;

                    dvf.loadRatedContent();
                }
                break;

            // Other filters page the viewed list without showing the progress bar.
            default:
                if (dvf.hasMoreViewed) {
                    dvf.viewedPageIndex++;
                    dvf.loadViewedContent();
                }

        }
    }

    // Update currently seen Indexes on scroll
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward or zero vertical movement leaves the stored counts unchanged.
        if(dy <= 0) return;

        final LinearLayoutManager llm = linearLayoutManager;
        docVideoFragment.visibleItemCount = llm.getChildCount();
        docVideoFragment.totalItemCount = llm.getItemCount();
        docVideoFragment.pastVisibleItems = llm.findFirstVisibleItemPosition();
    }
}
