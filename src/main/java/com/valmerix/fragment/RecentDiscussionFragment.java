/*
 * Shows a study group's messages and lets the user ask the group a question or write a post for
 * it. Each onResume requests page 1 of the messages into discussions, which MessageAdapter reads
 * directly by position. groupId is read at each load and each intent, so it should be set before
 * the fragment resumes.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.EditorActivity;
import com.valmerix.activity.ForumActivity2;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.datamodels.ChatMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * The Recent Discussions tab of a study group: the group's messages (Class_GetClassMessages), a
 * box to ask the group a question (ForumActivity2, shared to the group) and a button to write a
 * post for it (EditorActivity). A shared question opens its thread.
 */
public class RecentDiscussionFragment extends Fragment {
    /**
     * groupId is both the classId of the message request and, parsed by classId(), the id passed
     * to EditorActivity and ForumActivity2.
     */
    public String groupId = "", authorName = "", authorId = "", authorProfile = "", othersJoined = "", sourceUrl = "";
    /**
     * Each successful load clears this list before refilling it, so it holds only the last page
     * received.
     */
    public final ArrayList<ChatMessage> discussions = new ArrayList<>();
    public MessageAdapter adapter;
    public TextView emptyView;
    public EditText questionInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_discussion, container, false);
        emptyView = view.findViewById(R.id.tvEmpty);
        questionInput = view.findViewById(R.id.etQuestion);
        RecyclerView list = view.findViewById(R.id.rvDiscussions);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageAdapter(this);
        list.setAdapter(adapter);
        view.findViewById(R.id.tvAsk).setOnClickListener(v -> askGroup());
        view.findViewById(R.id.tvWrite).setOnClickListener(v -> startActivity(new Intent(getActivity(), EditorActivity.class)
                .putExtra("classId", classId())));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume brings in what was posted in EditorActivity or ForumActivity2
        // once the user comes back.
        loadDiscussions(1);
    }

    /**
     * An empty or non-numeric groupId gives 0; for example "" gives 0 and "42" gives 42.
     */
    int classId() {
        try {
            return Integer.parseInt(groupId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The question goes to ForumActivity2, which posts it and shares it to this group. */
    void askGroup() {
        // Trimming makes a question of only spaces count as empty, so it gets the required-field
        // error instead of opening ForumActivity2.
        String question = questionInput.getText().toString().trim();
        if (question.isEmpty()) {
            questionInput.setError(getString(R.string.error_field_required));
            return;
        }
        // The box is emptied before leaving, so the sent question is not still there on return.
        questionInput.setText("");
        startActivity(new Intent(getActivity(), ForumActivity2.class).putExtra("caseAskQ", 1)
                .putExtra("question_string", question).putExtra("classId", classId()));
    }

    public void loadDiscussions(int page) {
        // Once detached there is no context for the token, so nothing is sent.
        if (getActivity() == null) return;
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(new UserCacheManager(getActivity()).getToken(), "token");
        builder.put(groupId, "classId");
        builder.put(page, "page");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getClassMessages(params.getMap()).enqueue(
                new ResponseResolver<ArrayList<ChatMessage>>(getActivity(), "Class_GetClassMessages", params.toString()) {
                    @Override
                    public void success(ArrayList<ChatMessage> messages) {
                        // The reply can arrive after the fragment is gone, and its views are then
                        // left alone.
                        if (!isAdded()) return;
                        discussions.clear();
                        // A null body counts as no messages, so the empty view shows.
                        if (messages != null) discussions.addAll(messages);
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(discussions.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(APIError error) {
                        if (!isAdded()) return;
                        // On failure the previous messages stay and the empty view shows the error
                        // text.
                        emptyView.setText(error.getMessage());
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /** The group's messages; a shared question opens its thread. */
    public static final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
        final RecentDiscussionFragment fragment;

        MessageAdapter(RecentDiscussionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ChatMessage m = fragment.discussions.get(position);
            holder.name.setText(m.getUserName());
            // A shared question (post type 5) without text shows the shared_a_question label; any
            // other message shows its own text, even when empty.
            holder.message.setText(m.getPostType() == 5 && TextUtils.isEmpty(m.getMessage())
                    ? fragment.getString(R.string.shared_a_question) : m.getMessage());
            // Rows without a content id get a null listener, which also clears one left by a
            // recycled row; the others open QuestionActivity with it as forum_id.
            holder.itemView.setOnClickListener(TextUtils.isEmpty(m.getContentId()) ? null : v -> fragment.startActivity(
                    new Intent(fragment.getActivity(), QuestionActivity.class).putExtra("forum_id", m.getContentId())));
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the fragment's list, so notifyDataSetChanged after
            // each success is enough to refresh the rows.
            return fragment.discussions.size();
        }

        static final class Holder extends RecyclerView.ViewHolder {
            final TextView name, message;

            Holder(View view) {
                super(view);
                name = view.findViewById(R.id.tvName);
                message = view.findViewById(R.id.tvMessage);
            }
        }
    }
}
