/*
 * Receives the forum filter list from an RxJava stream and prepares ForumActivity1 for it. A
 * non-empty list replaces the activity's forum items and tab titles, resets the selected tab,
 * adapter position and page number to the first item, and then calls fetchForumData. An empty list
 * shows the empty view instead. A failed stream hides the loader and the list.
 */
package com.valmerix.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.ForumAdapter;
import com.valmerix.datamodels.AttemptedQuizFilters;
import com.valmerix.datamodels.ForumItem;
import com.valmerix.util.CommonUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ForumObserver implements Observer {
    public final ForumActivity1 activity;

    public ForumObserver(ForumActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        String str = CommonUtil.TAG;
        ForumActivity1 forumActivity1 = this.activity;
        CommonUtil.Companion.hideLoader(forumActivity1.binding.loadingView);
        forumActivity1.binding.listLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onNext(Object filters) {
        // The stream must emit AttemptedQuizFilters whose items are ForumItem objects; anything
        // else throws ClassCastException in these casts.
        AttemptedQuizFilters attemptedQuizFilters = (AttemptedQuizFilters) filters;
        String.valueOf(attemptedQuizFilters.getItems());
        // When items is null nothing changes, so the loader stays as it was.
        if (attemptedQuizFilters.getItems() != null) {
            ForumActivity1 forumActivity1 = this.activity;
            if (attemptedQuizFilters.getItems().size() == 0) {
                String str = CommonUtil.TAG;
                CommonUtil.Companion.hideLoader(forumActivity1.binding.loadingView);
                forumActivity1.binding.loadingView.setVisibility(View.GONE);
                forumActivity1.binding.emptyView.setVisibility(View.VISIBLE);
                forumActivity1.binding.listLayout.setVisibility(View.GONE);
            } else {
                forumActivity1.forumItems.clear();
                forumActivity1.forumItems.addAll(attemptedQuizFilters.getItems());
                forumActivity1.titles.clear();
                // Titles are rebuilt in item order, so titles[i] matches forumItems[i].
                for (int i = 0; i < attemptedQuizFilters.getItems().size(); i++) {
                    ForumItem forumItem = (ForumItem) attemptedQuizFilters.getItems().get(i);
                    forumActivity1.titles.add(forumItem.getTitle());
                }
                forumActivity1.selectedTab = 0;
                ForumAdapter forumAdapter = forumActivity1.forumAdapter;
                forumAdapter.position = 0;
                forumAdapter.notifyDataSetChanged();
                RecyclerView.Adapter adapter = forumActivity1.forumAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // firstItemId and pageNumber are set before fetchForumData is called. For items
                // with ids 42 and 7, firstItemId becomes "42" and the page restarts at 0.
                forumActivity1.firstItemId = String.valueOf(((ForumItem) attemptedQuizFilters.getItems().get(0)).getId());
                forumActivity1.pageNumber = 0;
                forumActivity1.fetchForumData();
                forumActivity1.binding.listLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
