/*
 * Shows a forum thread's answers from the activity's displayedPosts, whose entry 0 is the
 * question, so row n binds post n + 1. The row count also skips that entry and is capped by
 * visibleCount. A long press offers edit and delete only on the user's own posts; delete sends
 * deleteForumAnswer with the post id, and ForumDeleteResolver handles the answer.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.datamodels.ContentItem2;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

/**
 * The answers of a forum thread (QuestionActivity; its first post is the question, shown above the
 * list), at most visibleCount posts. An answer opens on its own screen; the user's own answer can
 * be edited or deleted from a long press.
 */
public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.Holder> {
    /** Told when an answer was deleted. */
    public interface OnDeleteListener {
        void onDeleted();
    }

    public final QuestionActivity activity;
    public final Context context;
    /**
     * How many posts, question included, may show; zero shows none.
     */
    public int visibleCount;
    public OnDeleteListener deleteListener;

    public AnswerAdapter(QuestionActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_post, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Offset by one past the question at index 0.
        ContentItem2 post = activity.displayedPosts.get(position + 1);
        holder.content.setText(CommonUtil.Companion.fromHtml(post.getContent()));
        holder.upvotes.setText(TextUtils.isEmpty(post.getUpvoteCount()) ? "0" : post.getUpvoteCount());
        holder.itemView.setOnClickListener(v -> QuestionActivity.openAnswer(activity, post, false));
        // Compared as strings, so a null post user id never matches.
        boolean mine = String.valueOf(activity.userCacheManager.getUserId()).equals(post.getUserId());
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false leaves another user's long press unconsumed.
            if (!mine) return false;
            PopupMenu menu = new PopupMenu(context, v);
            menu.getMenu().add(0, 1, 0, R.string.edit);
            menu.getMenu().add(0, 2, 1, R.string.delete);
            menu.setOnMenuItemClickListener(item -> {
                // Item 1 edits; the only other item, 2, deletes.
                if (item.getItemId() == 1) activity.editPost(post, false);
                else delete(post);
                return true;
            });
            menu.show();
            return true;
        });
    }

    void delete(ContentItem2 post) {
        CommonParams.Builder builder = activity.params();
        builder.put(post.getPostId(), "PostId");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().deleteForumAnswer(params.getMap()).enqueue(new ForumDeleteResolver(this, activity, params.toString()));
    }

    @Override
    public int getItemCount() {
        // Example: visibleCount 5 with 3 posts gives min 3 minus the question, so 2 rows; an empty
        // list or visibleCount 0 gives -1, clamped to 0.
        return Math.max(0, Math.min(visibleCount, activity.displayedPosts.size()) - 1);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView content, upvotes;

        Holder(View view) {
            super(view);
            content = view.findViewById(R.id.tvContent);
            upvotes = view.findViewById(R.id.tvUpvote);
        }
    }
}
