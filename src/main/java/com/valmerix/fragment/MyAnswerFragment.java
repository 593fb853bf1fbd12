/*
 * Shows the signed-in user's answered questions as a paged timeline, first from a locally cached
 * copy and then replaced or extended by server pages. onCreateView binds the views, builds a
 * TimelineAdapter over the shared timelineItems list, registers local broadcast receivers and
 * observes the cached list from DiscussTabViewModel, and each emission calls loadTimeline.
 * loadTimeline requests page pageNumber; on success it merges the items, writes the whole list
 * back through the content provider under the list name the ViewModel reads, and may insert one
 * banner entry for users without paid access. Setting loading before loadTimeline means restart:
 * the list is cleared and pageNumber and bannerAdded are reset.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.OfflineContentActivity;
import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.databinding.EmptyStateBinding;
import com.valmerix.databinding.FragmentMyAnswerBinding;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.datamodels.HomeFeedData;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.CacheContract;
import com.valmerix.ui.activities.DiscusQuestionsActivity;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

public class MyAnswerFragment extends Fragment {
    public ArrayList<FeedItem> timelineItems;
    public TimelineAdapter adapter;
    public RelativeLayout placeholderLayout;
    public TextView placeholderText;
    public LinearLayout noInternetLayout;
    public Context context;
    public FragmentMyAnswerBinding binding;
    public Handler handler;
    public String userId;
    public UserCacheManager userCacheManager;
    public RecyclerView recyclerView;
    public String userName;

    /**
     * True means the next loadTimeline clears the list and starts again at page 0; both the
     * success and failure callbacks set it back to false.
     */
    public boolean loading = false;
    /**
     * True while the list holds cached items, so that the first non-empty server page replaces
     * them instead of being appended after them.
     */
    public boolean reloadFromCache = false;
    /**
     * Set by the answer_deleted broadcast and consumed in onResume.
     */
    public boolean refreshOnResume;
    public ProgressWheel progressWheel;

    public boolean hasPaidAccess;
    public SharedPreferences sharedPreferences;

    public boolean bannerAdded = false;
    /**
     * The next page to request; it is increased only in the success callback and reset to 0 by a
     * restart.
     */
    public int pageNumber = 0;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bind the inflated layout's child views, failing on a missing one
        View root = getLayoutInflater().inflate(R.layout.fragment_my_answer, null, false);
        // missingId tracks the first view not found, checked in the order fab, mRecyclerView,
        // nodataView. noDataView stays null if any of the three is missing, so one null check
        // covers all of them; if the recycler view is absent, for example, the lookup stops and
        // the exception names mRecyclerView.
        int missingId = R.id.fab;
        FloatingActionButton fab = (FloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(root, missingId);
        RecyclerView listView = null;
        View noDataView = null;
        if (fab != null) {
            missingId = R.id.mRecyclerView;
            listView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, missingId);
            if (listView != null) {
                missingId = R.id.nodataView;
                noDataView = androidx.viewbinding.ViewBindings.findChildViewById(root, missingId);
            }
        }
        if (noDataView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        RelativeLayout view = (RelativeLayout) root;
        binding = FragmentMyAnswerBinding.bind(view);

        userCacheManager = new UserCacheManager(getActivity());
        UserProfile userProfile = userCacheManager.getUser();
        // False when no user is cached, so the banner logic treats such users as unpaid.
        hasPaidAccess = userCacheManager.getUser() != null && userCacheManager.getUser().isSubscribed();

        if (getActivity() != null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }

        String imgPath = "";
        if (userProfile != null && !TextUtils.isEmpty(userProfile.getImagePath())) {
            imgPath = userProfile.getImagePath();
        }
        if (userProfile != null) {
            // userId stays null when no profile is cached, and that null is passed to the adapter
            // and the request parameters.
            userId = String.valueOf(userCacheManager.getUserId());
        }

        handler = new Handler();
        timelineItems = new ArrayList<>();
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager();

        noInternetLayout = view.findViewById(R.id.llNoInternet);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        TextView tvTryAgain = view.findViewById(R.id.tvTryAgain);
        CardView cvViewDownloads = view.findViewById(R.id.cvViewDownloads);
        // Setting loading makes a retry restart from page 0 with an empty list.
        tvTryAgain.setOnClickListener(v -> {
            loading = true;
            loadTimeline();
        });

        cvViewDownloads.setOnClickListener(v ->
                startActivity(new Intent(getActivity(), OfflineContentActivity.class)));

        progressWheel = view.findViewById(R.id.progress_wheel);
        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        placeholderText = view.findViewById(R.id.tvPlaceholder);
        placeholderText.setText(getString(R.string.no_more_feed_for_today));
        recyclerView.setLayoutManager(layoutManager);
        userName = userCacheManager.getUser() == null ? "Example User" : userCacheManager.getUser().getName();
        adapter = new TimelineAdapter(getActivity(), timelineItems, recyclerView, userId, userName, true);
        recyclerView.setAdapter(adapter);

        if (getActivity() != null) {
            // These registrations are undone in onDestroyView, and both steps are skipped when no
            // activity is attached; profile_updated reaches two receivers, the name refresh and
            // the banner removal.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshPendingReceiver, new IntentFilter("answer_deleted"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(userNameReceiver, new IntentFilter("profile_updated"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(bannerRemovalReceiver, new IntentFilter("profile_updated"));
        }

        DiscussTabViewModel mainViewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
        // The key matches the list_name written in the success callback, so this reads back the
        // last list saved there.
        mainViewModel.loadCachedList("answered_question_data");
        mainViewModel.cachedList.observe(getViewLifecycleOwner(), timelineItemsGot -> {

            // Cached items replace the list only when there are some; either way loadTimeline then
            // fetches page pageNumber from the server.
            if (timelineItemsGot != null && timelineItemsGot.size() != 0) {
                timelineItems.clear();
                timelineItems.addAll(timelineItemsGot);
                reloadFromCache = true;
            }
            reloadFromCache = true;
            loadTimeline();
        });

        return view;
    }

    public final BroadcastReceiver bannerRemovalReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // An empty or null list has nothing to remove, so the adapter is not notified.
            if (timelineItems == null || timelineItems.size() == 0) return;
            // drop the banner entries (view types 1006 and 59)
            for (Iterator<FeedItem> iterator = timelineItems.iterator(); iterator.hasNext(); ) {
                FeedItem item = iterator.next();
                if (item.getType() == 1006 || item.getType() == 59) iterator.remove();
            }
            adapter.notifyDataSetChanged();
        }
    };

    public final BroadcastReceiver userNameReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            userName = userCacheManager.getUser() == null ? "Example User" : userCacheManager.getUser().getName();
            // The adapter is rebuilt with the new name, and loading makes the request restart
            // from page 0.
            adapter = new TimelineAdapter(getActivity(), timelineItems, recyclerView, userId, userName, true);
            recyclerView.setAdapter(adapter);
            loading = true;
            loadTimeline();
        }
    };
    public final BroadcastReceiver refreshPendingReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only sets the flag; the reload is deferred to the next onResume.
            refreshOnResume = true;
        }
    };

    @Override
    public final void onDestroyView() {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshPendingReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(userNameReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(bannerRemovalReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The reload needs a view because loadTimeline updates views; without one the flag stays
        // set for a later resume.
        if (getView() != null && isAdded()) {
            if (refreshOnResume) {
                loading = true;
                loadTimeline();
                refreshOnResume = false;
            }
        }
    }

    /**
     * Uses the nodataView include; its action button opens DiscusQuestionsActivity with
     * IsOpenQuestion set to true, and the texts are set only once onAttach has stored a context.
     */
    public final void showEmptyState(boolean show) {
        if (show) {
            binding.nodataView.getRoot().setVisibility(View.VISIBLE);
            binding.nodataView.image.setImageResource(R.drawable.ic_question);
            if (context != null) {
                binding.nodataView.title.setText(context.getString(R.string.you_havnt_answered_any_q));
                binding.nodataView.actionButton.setText(context.getString(R.string.view_recent_questions));
            }
            binding.nodataView.actionButton.setVisibility(View.VISIBLE);
            binding.nodataView.actionButton.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), DiscusQuestionsActivity.class).putExtra("IsOpenQuestion", true));
            });
        } else binding.nodataView.getRoot().setVisibility(View.GONE);
    }

    public final void loadTimeline() {

        // The empty state is hidden up front; the success callback shows it again only if the
        // merged list is still empty.
        showEmptyState(false);

        if (loading) {
            timelineItems.clear();
            new Thread(() ->
                    handler.post(() -> {
                        if (adapter != null) adapter.notifyDataSetChanged();
                    })).start();
            pageNumber = 0;
            bannerAdded = false;
        }

        CommonParams params;
        CommonParams.Builder builder = androidx.activity.b.commonParamsOf("YOUR_API_KEY", "apiKey");
        builder.put(userCacheManager.getToken(), "token");
        builder.put(userId, "userid");
        // The page comes from pageNumber, while type is always sent as 20.
        builder.put(pageNumber, "page");
        builder.put(20, "type");

        params = new CommonParams(builder);

        RestClient.getApi().getUserProfileTimelineForum(params.getMap()).enqueue(new ResponseResolver<HomeFeedData>(getActivity(), "UserProfile_TimeLine_Pagination", params.toString()) {
            @Override
            public void success(HomeFeedData timelineResponse) {
                // The page advances on every success, including a response with no items.
                pageNumber++;
                noInternetLayout.setVisibility(View.GONE);
                // Example: 15 cached items, reloadFromCache true, and a server page of 20 items,
                // so the list is cleared and the flag reset, then the empty-list branch below adds
                // the 20. A server page of 0 items keeps the cached items and leaves the flag set.
                if (timelineItems.size() != 0 && reloadFromCache && timelineResponse.getItems().size() != 0) {
                    timelineItems.clear();
                    adapter.notifyDataSetChanged();
                    reloadFromCache = false;
                }

                // An empty list here means a first page; the item listener is attached only when
                // that page has items.
                if (timelineItems.size() == 0) {
                    timelineItems.addAll(timelineResponse.getItems());
                    if (timelineItems.size() == 0) {
                        placeholderLayout.setVisibility(View.GONE);
                        showEmptyState(true);
                    }
                    else {
                        showEmptyState(false);
                        placeholderLayout.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        adapter.listener = new MyAnswerItemListener(MyAnswerFragment.this);
                    }
                } else {
                    // a null last entry is the loading row
                    if (androidx.appcompat.view.menu.d.fromEnd(timelineItems, 1) == null) {
                        timelineItems.remove(timelineItems.size() - 1);
                        adapter.notifyItemRemoved(timelineItems.size());
                    }

                    // Example: a list of 20 and a response of 20 give newPosition 20 and limit 40,
                    // so response items 0 to 19 land at indexes 20 to 39. The adapter's isLoading
                    // flag is cleared only when items arrived.
                    if (timelineResponse.getItems().size() != 0) {
                        int newPosition = timelineItems.size();
                        int limit = newPosition + timelineResponse.getItems().size();
                        int k = 0;
                        for (int j = newPosition; j < limit; j++) {
                            timelineItems.add(timelineResponse.getItems().get(k++));
                        }

                        adapter.notifyDataSetChanged();
                        adapter.isLoading = false;
                    }
                }

                // The whole list is serialized, including any banner entry added by an earlier
                // page of the same reload.
                String response_data = new Gson().toJson(timelineItems);

                try {
                    ContentValues cv = new ContentValues();
                    cv.put("list_name", "answered_question_data");
                    cv.put("list_data", response_data);
                    String[] columns = {"list_name"};
                    Uri uri = Uri.withAppendedPath(CacheContract.ListEntry.CONTENT_URI, "answered_question_data");
                    if (getActivity() != null) {
                        // Looks up the row by list name, then updates it if found or inserts a new
                        // one; the cursor is closed in both branches before the write.
                        Cursor cursor = getActivity().getContentResolver().query(uri, columns, null, null, null);
                        if (cursor != null && cursor.getCount() != 0) {
                            cursor.close();
                            getActivity().getContentResolver().update(uri, cv, null, null);
                        } else {
                            if (cursor != null) cursor.close();
                            getActivity().getContentResolver().insert(CacheContract.ListEntry.CONTENT_URI, cv);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Example: with 20 items the banner goes in at index 2 and the list becomes 21;
                // with 2 items it is appended at the end; with 0 items nothing is added but
                // bannerAdded is still set until the next restart. The banner added here comes
                // after the cache write above, so it is not in this call's saved list.
                if (!hasPaidAccess) {
                    String bannerData = sharedPreferences.getString("banner_data", "");

                    if (!bannerAdded && !TextUtils.isEmpty(bannerData)) {
                        FeedItem bannerItem = new FeedItem();
                        // 1006: banner view type
                        bannerItem.setType(1006);

                        if (timelineItems.size() > 3)
                            timelineItems.add(2, bannerItem);
                        else if (timelineItems.size() != 0)
                            timelineItems.add(bannerItem);

                        bannerAdded = true;
                    }
                }
                adapter.notifyDataSetChanged();
                loading = false;
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void failure(APIError error) {
                // With nothing on screen, a connectivity error shows the no-internet layout; any
                // other error puts its message into the placeholder text without changing the
                // placeholder's visibility.
                if (timelineItems.size() == 0) {
                    if (error.isNoInternet()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
                        placeholderText.setText(error.getMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                } else {
                    placeholderLayout.setVisibility(View.GONE);
                }
                // A trailing null is removed so the list no longer ends in an empty row, and the
                // adapter's isLoading flag is cleared.
                if (timelineItems.size() > 0 && timelineItems.get(timelineItems.size() - 1) == null) {
                    timelineItems.remove(timelineItems.size() - 1);
                    adapter.notifyItemRemoved(timelineItems.size());
                    adapter.notifyItemRangeChanged(0, timelineItems.size());
                    adapter.isLoading = false;
                }

                // Resetting loading even on failure means the next loadTimeline continues from the
                // current page unless a restart sets the flag again.
                loading = false;
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }
}
