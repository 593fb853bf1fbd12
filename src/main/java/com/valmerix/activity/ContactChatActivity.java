/*
 * Shows one conversation with another user as a paged list, sends new messages, and blocks,
 * unblocks or clears the chat through the server. onCreate reads the contact from the intent,
 * wires the list and asks loadChats for page 1. Every request starts from params(), which adds the
 * key, the user's token and the contact's id. chatList is shared by the activity and its
 * ChatAdapter, which reads it directly, and a null entry in it stands for the loading row. The
 * adapter's loading flag gates page requests from the scroll listener, and loadChats sets it again
 * from each reply; after a send or an unblock the list is reloaded from page 1.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.datamodels.ChatInfo;
import com.valmerix.datamodels.ChatMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * A one-to-one chat (extras chat_user_id, chat_user_name, chat_user_image, chat_block_setting):
 * the messages (Chat_MessageList), a box to send one (Chat_SaveMessage) and a menu to block or
 * unblock the person or clear the chat.
 */
public class ContactChatActivity extends BaseActivity {
    /**
     * These start as empty strings, not null, so a missing extra still leaves usable values;
     * onCreate overwrites the first four from the intent.
     */
    public String otherUserId = "", contactName = "", contactImage = "", blockSetting = "", blockStatus = "0", chatId = "0";
    /**
     * currentPage starts at 1 and is set back to 1 before each full reload after a send or an
     * unblock.
     */
    public int chatType = 1, currentPage = 1;
    /**
     * Backs the adapter directly; it may end with a null entry for the loading row, which
     * loadChats removes before changing the list.
     */
    public final ArrayList<ChatMessage> chatList = new ArrayList<>();
    public final ArrayList<String> selectedUsers = new ArrayList<>();
    /**
     * Starts as an empty ChatInfo; showMenu reads isBlocked() from it each time the menu opens, to
     * pick both the label and the request.
     */
    public ChatInfo chatInfo = new ChatInfo();
    public ChatAdapter chatAdapter;
    public UserCacheManager userCacheManager;
    public TextView statusView;
    public EditText messageInput;
    public View inputLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_chat);
        // Created before any request, since params() reads the token from it.
        userCacheManager = new UserCacheManager(this);
        Bundle extras = getIntent().getExtras();
        // Without extras the empty defaults stay, and the requests go out with an empty userId.
        if (extras != null) {
            otherUserId = extras.getString("chat_user_id", "");
            contactName = extras.getString("chat_user_name", "");
            contactImage = extras.getString("chat_user_image", "");
            blockSetting = extras.getString("chat_block_setting", "");
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(contactName);
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
        View more = findViewById(R.id.ivMore);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(this::showMenu);
        statusView = findViewById(R.id.tvStatus);
        messageInput = findViewById(R.id.etMessage);
        inputLayout = findViewById(R.id.llInput);
        findViewById(R.id.tvSend).setOnClickListener(v -> send());
        RecyclerView list = findViewById(R.id.rvMessages);
        list.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new ChatAdapter(this);
        chatAdapter.loadMoreListener = new ContactChatLoadMore(this);
        list.setAdapter(chatAdapter);
        // Asks for the next page once a downward scroll (dy > 0) reaches the bottom, where
        // canScrollVertically(1) is false. loading is set before the call so the many onScrolled
        // events of one fling trigger only one request until loadChats sets the flag again.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !chatAdapter.loading && !view.canScrollVertically(1)) {
                    chatAdapter.loading = true;
                    chatAdapter.loadMoreListener.onLoadMore();
                }
            }
        });
        // The first page is requested as soon as the screen is built; its reply replaces whatever
        // the list held.
        loadChats(currentPage);
    }

    /**
     * Each call builds a fresh builder, so values added for one request never reach another; the
     * value comes first and the parameter name second.
     */
    CommonParams.Builder params() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(userCacheManager.getToken(), "token");
        builder.put(otherUserId, "userId");
        return builder;
    }

    /** A page of the messages; page 1 replaces the list, later pages replace the loading row. */
    public void loadChats(int page) {
        CommonParams.Builder builder = params();
        builder.put(page, "page");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getChatMessages(params.getMap()).enqueue(
                new ResponseResolver<ArrayList<ChatMessage>>(this, "Chat_MessageList", params.toString()) {
                    @Override
                    public void success(ArrayList<ChatMessage> messages) {
                        // Page 1 starts from an empty list; the trailing null, if there is one, is
                        // the loading row and is removed whether or not data came back.
                        if (page <= 1) chatList.clear();
                        if (!chatList.isEmpty() && chatList.get(chatList.size() - 1) == null) chatList.remove(chatList.size() - 1);
                        // Only a first-page reply is added; for page 2 and on, the reply changes
                        // the list only by dropping the loading row.
                        if (messages != null && page <= 1) chatList.addAll(messages);
                        // loading stays true when the reply is null, empty or beyond page 1, so
                        // the scroll listener sends no further request. Example: page 1 with 20
                        // messages gives false, page 1 with none gives true.
                        chatAdapter.loading = messages == null || messages.isEmpty() || page > 1;
                        chatAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(APIError error) {
                        // On failure only the loading row is dropped; the loading flag is left as
                        // it was.
                        if (!chatList.isEmpty() && chatList.get(chatList.size() - 1) == null) chatList.remove(chatList.size() - 1);
                        chatAdapter.notifyDataSetChanged();
                    }
                });
    }

    void send() {
        String text = messageInput.getText().toString().trim();
        // Input of only whitespace trims to empty and sends nothing.
        if (text.isEmpty()) return;
        CommonParams.Builder builder = params();
        builder.put(text, "message");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().saveChatMessage(params.getMap()).enqueue(
                new ResponseResolver<ApiResponse>(this, true, true, "Chat_SaveMessage", params.toString()) {
                    @Override
                    public void success(ApiResponse response) {
                        // A reply flagged as an error shows the server's message in the status
                        // line and keeps the typed text in the box.
                        if (response.isError()) {
                            statusView.setText(response.getMessage());
                            statusView.setVisibility(View.VISIBLE);
                            return;
                        }
                        // On success the box is cleared and the conversation is fetched again from
                        // page 1, which is how the sent message appears in the list.
                        messageInput.setText("");
                        currentPage = 1;
                        loadChats(currentPage);
                    }
                });
    }

    void showMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        // Item 1 is block or unblock depending on the current state; item 2 is clear chat.
        menu.getMenu().add(0, 1, 0, chatInfo.isBlocked() ? R.string.unblock : R.string.block);
        menu.getMenu().add(0, 2, 1, R.string.clear_chat);
        menu.setOnMenuItemClickListener(item -> {
            // All three actions send the same base parameters: key, token and contact id.
            CommonParams params = new CommonParams(params());
            if (item.getItemId() == 2) {
                RestClient.getApiService().removeOldChatMessages(params.getMap())
                        .enqueue(new ChatDeleteResolver(this, this, params.toString(), params));
            } else if (chatInfo.isBlocked()) {
                RestClient.getApiService().unblockChatUser(params.getMap()).enqueue(new UnblockUserResolver(this, this, params.toString()));
            } else {
                RestClient.getApiService().blockChatUser(params.getMap()).enqueue(new BlockUserResolver(this, this, params.toString()));
            }
            return true;
        });
        menu.show();
    }

    /** A blocked chat shows why and takes no new messages. */
    public static void updateChatInfo(ContactChatActivity activity, ChatInfo info) {
        activity.statusView.setText(info.getStatusMessage());
        activity.statusView.setVisibility(View.VISIBLE);
        // The input row is hidden while blocked and shown otherwise; the status line stays visible
        // with the server's text.
        activity.inputLayout.setVisibility(info.isBlocked() ? View.GONE : View.VISIBLE);
    }

    /** The chat as the server gave it back (after an unblock): open again, messages reloaded. */
    public static void applyChatInfo(ContactChatActivity activity, ChatInfo info) {
        // Unlike updateChatInfo, this hides the status line and also reloads the messages from
        // page 1.
        activity.statusView.setVisibility(View.GONE);
        activity.inputLayout.setVisibility(info.isBlocked() ? View.GONE : View.VISIBLE);
        activity.currentPage = 1;
        activity.loadChats(activity.currentPage);
    }

    /** The messages, the user's on the right; a null item is the loading row. */
    public static final class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter keeps no list of its own; every count, type and bind reads
         * activity.chatList.
         */
        final ContactChatActivity activity;
        public OnLoadMoreListener loadMoreListener;
        public boolean loading;

        ChatAdapter(ContactChatActivity activity) {
            this.activity = activity;
        }

        /**
         * Empties the activity's own list, so the activity sees it empty as well.
         */
        public void clearItems() {
            activity.chatList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the loading row (a null entry) and type 0 a message; onCreateViewHolder
            // picks the layout by this number.
            return activity.chatList.get(position) == null ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? R.layout.item_loading : R.layout.item_chat_message, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChatMessage m = activity.chatList.get(position);
            // The loading row has nothing to bind.
            if (m == null) return;
            // A message is placed at the end side when its sender id differs from the contact's.
            // Example: with otherUserId "42", a message from "42" sits at START and one from "7"
            // at END.
            boolean mine = activity.otherUserId != null && !activity.otherUserId.equals(m.getUserId());
            // The message layout's root must be a LinearLayout, since its gravity is set through a
            // cast.
            TextView name = holder.itemView.findViewById(R.id.tvName), message = holder.itemView.findViewById(R.id.tvMessage);
            name.setText(m.getUserName());
            message.setText(m.getMessage());
            ((android.widget.LinearLayout) holder.itemView).setGravity(mine ? android.view.Gravity.END : android.view.Gravity.START);
        }

        @Override
        public int getItemCount() {
            return activity.chatList.size();
        }
    }
}
