/*
 * Shows a feed with three row kinds: a normal item inflates a chat-message row with its
 * description and HTML-rendered title, a null entry inflates a loading row, and type 1006 gets an
 * empty View. A scroll listener attached in the constructor asks for the next page when a downward
 * scroll reaches the last row. It sets isLoading and isLoadingMore, and the caller must clear both
 * after the page arrives or no later page is requested. A tap prefers listener, then
 * itemClickListener, and otherwise opens the item's forum thread.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.callback.ItemClickListener;
import com.valmerix.callback.LoadMoreCallback;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.util.CommonUtil;

import java.util.ArrayList;

/**
 * A user's forum timeline (asked questions, answers, upvotes; the profile tabs). A null item is
 * the loading row at the end and type 1006 a banner slot. Reaching the end asks loadMoreListener
 * for the next page; a tap goes to listener or itemClickListener, or else opens the thread.
 */
public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * The caller's list is held without copying; the caller appends pages and the null loading
     * entry to it and must notify the adapter.
     */
    public final ArrayList<FeedItem> items;
    public final String userId, userName;
    public final boolean ownTimeline;
    /**
     * Paging starts only once this is set; while it is null, scrolling never requests a page.
     */
    public LoadMoreCallback loadMoreListener;
    public ItemClickListener listener, itemClickListener;
    /**
     * Both flags are set together on a request and either one being true blocks the next request.
     */
    public boolean isLoading, isLoadingMore;

    public TimelineAdapter(Activity activity, ArrayList<FeedItem> items, RecyclerView recyclerView, String userId, String userName,
                           boolean ownTimeline) {
        this.activity = activity;
        this.items = items;
        this.userId = userId;
        this.userName = userName;
        this.ownTimeline = ownTimeline;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Only downward scrolls (dy > 0) count, and the cast expects a
                // LinearLayoutManager.
                if (dy <= 0 || manager == null || loadMoreListener == null || isLoading || isLoadingMore) return;
                // With 20 rows the threshold is 19, so the request fires once the last row, often
                // the loading row, is visible.
                if (manager.findLastVisibleItemPosition() >= getItemCount() - 1) {
                    isLoadingMore = isLoading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        FeedItem item = items.get(position);
        // A null entry maps to 1 (loading), type 1006 to 2 (placeholder), and every other item to
        // 0.
        return item == null ? 1 : item.getType() == 1006 ? 2 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == 0 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false)
                : viewType == 1 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false)
                : new View(parent.getContext());
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedItem item = items.get(position);
        // Loading and placeholder rows have no tvName or tvMessage, so they must return before the
        // lookups.
        if (item == null || item.getType() == 1006) return;
        ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(item.getDescription());
        ((TextView) holder.itemView.findViewById(R.id.tvMessage)).setText(CommonUtil.Companion.fromHtml(item.getTitle()));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, while openThread uses the item captured at bind.
            int at = holder.getAdapterPosition();
            if (listener != null) listener.onItemClick(at, v);
            else if (itemClickListener != null) itemClickListener.onItemClick(at, v);
            else openThread(activity, item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The forum thread of a timeline item. */
    public static void openThread(Activity activity, FeedItem item) {
        // The thread is identified by the item's reference id, passed under "forum_id".
        activity.startActivity(new Intent(activity, QuestionActivity.class).putExtra("forum_id", item.getReferenceId()));
    }
}
