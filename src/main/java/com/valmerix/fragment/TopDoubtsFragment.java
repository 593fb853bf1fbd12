/*
 * Lists top answers for the category in catId, fetched each time the view is created. onCreateView
 * builds the row adapter over doubts and calls loadDoubts. Its callback replaces doubts and
 * toggles emptyView. Rows read doubts by position, so the list and the adapter must change
 * together. Tapping a row opens QuestionActivity for that item's reference id.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.callback.ActionCallback;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.datamodels.HomeFeedData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * The Top Doubts tab of a study group: the most upvoted answers of the group's category
 * (Get_TopAnswersListWith_CatSpecific_page); one opens its thread. listener is the group screen's
 * message-preview callback.
 */
public class TopDoubtsFragment extends Fragment {
    public String catId = "";
    public ActionCallback listener;
    public final ArrayList<FeedItem> doubts = new ArrayList<>();
    public RecyclerView.Adapter<?> adapter;
    public TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_doubts, container, false);
        emptyView = view.findViewById(R.id.tvEmpty);
        RecyclerView list = view.findViewById(R.id.rvDoubts);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row reuses the chat message layout: the item's description goes in the name slot
        // and its title in the message slot.
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // An empty anonymous subclass, since ViewHolder is abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                FeedItem item = doubts.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(item.getDescription());
                ((TextView) holder.itemView.findViewById(R.id.tvMessage)).setText(item.getTitle());
                // The item is captured at each bind, so a recycled row opens the thread of the
                // item it now shows.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(getActivity(), QuestionActivity.class)
                        .putExtra("forum_id", item.getReferenceId())));
            }

            @Override
            public int getItemCount() {
                return doubts.size();
            }
        };
        list.setAdapter(adapter);
        // The request starts with every view creation, so each new view reloads page 1.
        loadDoubts();
        return view;
    }

    /**
     * Requests only the first page of top answers for catId, with the user's token; each call
     * creates a new UserCacheManager.
     */
    void loadDoubts() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(new UserCacheManager(getActivity()).getToken(), "token");
        builder.put(catId, "catId");
        builder.put(1, "page");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getTopAnswers(params.getMap()).enqueue(
                new ResponseResolver<HomeFeedData>(getActivity(), "Get_TopAnswersListWith_CatSpecific_page", params.toString()) {
                    @Override
                    public void success(HomeFeedData data) {
                        // Answers arriving after the fragment is detached are dropped.
                        if (!isAdded()) return;
                        // The list is replaced, not appended to, and a null body or feed list
                        // leaves it empty, which shows emptyView.
                        doubts.clear();
                        if (data != null && data.getFeedList() != null) doubts.addAll(data.getFeedList());
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(doubts.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(APIError error) {
                        if (!isAdded()) return;
                        // On failure the empty view shows the error's message, and the list keeps
                        // whatever it held.
                        emptyView.setText(error.getMessage());
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }
}
