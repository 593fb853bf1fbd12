/*
 * Shows the user's chat contacts and people to talk to. onResume, pull-to-refresh and both retry
 * buttons call load, which shows the shimmer and sends the people-list and recommended-people
 * requests with one shared parameter map; DiscussContactsResolver and RecommendedPeopleResolver
 * receive the replies. Three PeopleAdapter instances wrap the three lists, and each section's View
 * all link lifts the limits of its own adapter. A tapped row opens ContactChatActivity with the
 * person's id, name, image and block setting as string extras.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.R;
import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.DiscussContact;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * One-to-one chats: the people the user talks with (Chat_PeopleList; new contacts apart, three
 * of each with View all) and people to talk to (RecomendedPeople). A person opens the chat
 * (ContactChatActivity); pulling down reloads.
 */
public class DiscussActivity extends BaseActivity {
    public SwipeRefreshLayout swipeRefreshLayout;
    public ShimmerFrameLayout shimmerLayout;
    public ProgressWheel progressWheel;
    public View errorLayout, demoView, newContactsSection, contactsSection, networkErrorLayout, networkErrorRetry, tryAgainButton,
            loadingView, recommendedPeopleLayout, noInternetLayout, retryButton;
    public TextView tvViewAllNew, tvViewAllContacts, tvErrorMessage, tvViewAll;
    public RecyclerView rvNewContacts, rvContacts, rvRecommendedPeople;
    /**
     * The lists are final, so the adapters made in onCreate keep pointing at the same list
     * objects, and the lists are changed in place.
     */
    public final ArrayList<DiscussContact> newContactList = new ArrayList<>(), contactList = new ArrayList<>();
    public final ArrayList<ChatList> recommendedPeopleList = new ArrayList<>();
    public PeopleAdapter newContactAdapter, contactAdapter, recommendedPeopleAdapter;
    public UserCacheManager userCacheManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss);
        userCacheManager = new UserCacheManager(this);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        shimmerLayout = findViewById(R.id.shimmerLayout);
        progressWheel = findViewById(R.id.progress_wheel);
        errorLayout = findViewById(R.id.errorLayout);
        demoView = findViewById(R.id.demoView);
        newContactsSection = findViewById(R.id.llNewContacts);
        contactsSection = findViewById(R.id.llContacts);
        networkErrorLayout = findViewById(R.id.llNoInternet);
        networkErrorRetry = findViewById(R.id.tvRetry);
        tryAgainButton = findViewById(R.id.tvTryAgain);
        loadingView = findViewById(R.id.loadingView);
        recommendedPeopleLayout = findViewById(R.id.llRecommendedPeople);
        // noInternetLayout and retryButton are second names for the same views as
        // networkErrorLayout and networkErrorRetry.
        noInternetLayout = networkErrorLayout;
        retryButton = networkErrorRetry;
        tvViewAllNew = findViewById(R.id.tvViewAllNew);
        tvViewAllContacts = findViewById(R.id.tvViewAllContacts);
        tvErrorMessage = findViewById(R.id.tvErrorMessage);
        tvViewAll = findViewById(R.id.tvViewAll);
        rvNewContacts = findViewById(R.id.rvNewContacts);
        rvContacts = findViewById(R.id.rvContacts);
        rvRecommendedPeople = findViewById(R.id.rvRecommendedPeople);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.messages);
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
        newContactAdapter = new PeopleAdapter(this, newContactList);
        contactAdapter = new PeopleAdapter(this, contactList);
        recommendedPeopleAdapter = new PeopleAdapter(this, recommendedPeopleList);
        // Each list is paired with its own View all link, so a tap expands only that section.
        setUp(rvNewContacts, newContactAdapter, tvViewAllNew);
        setUp(rvContacts, contactAdapter, tvViewAllContacts);
        setUp(rvRecommendedPeople, recommendedPeopleAdapter, tvViewAll);
        // Pulling down runs the same load as onResume and the retry buttons.
        swipeRefreshLayout.setOnRefreshListener(this::load);
        View.OnClickListener retry = v -> load();
        networkErrorRetry.setOnClickListener(retry);
        tryAgainButton.setOnClickListener(retry);
    }

    void setUp(RecyclerView list, PeopleAdapter adapter, TextView viewAll) {
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        viewAll.setOnClickListener(v -> {
            // Both limits become Integer.MAX_VALUE, so getItemCount falls back to the list size;
            // the link then hides because every row is shown.
            adapter.visibleCount = adapter.itemLimit = Integer.MAX_VALUE;
            adapter.notifyDataSetChanged();
            viewAll.setVisibility(View.GONE);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the foreground, including the first time after
        // onCreate, so the lists load here rather than in onCreate.
        load();
    }

    void load() {
        // The network error view is hidden before each new attempt.
        networkErrorLayout.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(userCacheManager.getToken(), "token");
        // One parameter object, holding the API key and token, serves both requests.
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getChatPeopleList(params.getMap()).enqueue(new DiscussContactsResolver(this, this, params.toString()));
        RestClient.getApiService().getRecommendedPeople(params.getMap()).enqueue(new RecommendedPeopleResolver(this, this, params.toString()));
    }

    void openChat(long userId, String name, String image, boolean blocked) {
        Bundle bundle = new Bundle();
        // The user id travels as a string extra.
        bundle.putString("chat_user_id", String.valueOf(userId));
        bundle.putString("chat_user_name", name);
        bundle.putString("chat_user_image", image);
        // A blocked contact sends "0" as chat_block_setting and any other contact sends "1".
        bundle.putString("chat_block_setting", blocked ? "0" : "1");
        startActivity(new Intent(this, ContactChatActivity.class).putExtras(bundle));
    }

    /** People rows (contacts or recommended people), at most visibleCount (or itemLimit) of them. */
    public static final class PeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final DiscussActivity activity;
        /**
         * Holds either DiscussContact or ChatList items; onBindViewHolder picks the fields by
         * type.
         */
        final ArrayList<?> people;
        /**
         * Both values cap the rows shown, and Integer.MAX_VALUE means no cap.
         */
        public int visibleCount = Integer.MAX_VALUE, itemLimit = Integer.MAX_VALUE;

        PeopleAdapter(DiscussActivity activity, ArrayList<?> people) {
            this.activity = activity;
            this.people = people;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView name = holder.itemView.findViewById(R.id.tvName), message = holder.itemView.findViewById(R.id.tvMessage);
            Object item = people.get(position);
            // Any item that is not a DiscussContact is cast to ChatList, so a list of some other
            // type would throw ClassCastException here.
            if (item instanceof DiscussContact) {
                DiscussContact c = (DiscussContact) item;
                name.setText(c.getFullName());
                message.setText(c.getLastMessage());
                holder.itemView.setOnClickListener(v -> activity.openChat(c.getUserId(), c.getFullName(), c.getImageUrl(), c.isBlocked()));
            } else {
                ChatList p = (ChatList) item;
                name.setText(p.getFullName());
                // The message is cleared because a recycled row may still show a contact's last
                // message.
                message.setText("");
                // Recommended people always open as not blocked.
                holder.itemView.setOnClickListener(v -> activity.openChat(p.getUserId(), p.getFullName(), p.getImageUrl(), false));
            }
        }

        @Override
        public int getItemCount() {
            // The row count is the smallest of the list size and both limits; for example, 10
            // people with visibleCount 3 shows 3 rows.
            return Math.min(people.size(), Math.min(visibleCount, itemLimit));
        }
    }
}
