/*
 * Shows the signed-in user's own forum questions as a paged timeline, first from a locally cached
 * copy and then from the server. onCreateView wires the views and adapter, registers local
 * broadcast receivers and observes the view model's cached list, and each cache emission calls
 * loadQuestions. A successful page is merged into the questions list shared with the adapter, the
 * whole list is written back to the content-provider cache, a banner item may be inserted, and
 * page advances. Setting isLoading to true before calling loadQuestions makes it clear the list
 * and restart from page 0, which retry, broadcasts and onResume rely on.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.OfflineContentActivity;
import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.databinding.FragmentUserQuestionsBinding;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.datamodels.HomeFeedData;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.CacheContract;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

public class UserQuestionsFragment extends Fragment {

    public FragmentUserQuestionsBinding binding;
    /**
     * Same list instance the adapter displays, so every change here must be followed by an adapter
     * notify call; a null last entry is removed before new rows are added.
     */
    public ArrayList<FeedItem> questions;
    public LinearLayout noInternetLayout;
    public RelativeLayout placeholderLayout;
    public RecyclerView recyclerView;
    public TextView placeholderText;
    public ProgressWheel progressWheel;
    public TimelineAdapter adapter;
    public Handler handler;
    /**
     * When true on entry to loadQuestions, the list is cleared and paging restarts at page 0;
     * success and failure both reset it to false.
     */
    public boolean isLoading = false;
    public String userName, userId;
    /**
     * Next page to request; it starts at 0 and is incremented only on success, so after a failure
     * the same page is requested again.
     */
    public int page = 0;
    public Context context;
    public UserCacheManager userCacheManager;
    public SharedPreferences prefs;
    public boolean isPremiumUser;
    /**
     * reloadOnNewData marks cached rows that the first non-empty server page should replace rather
     * than extend; bannerAdded keeps the banner to one insertion until the next full reload.
     */
    public boolean reloadOnNewData = false, needsRefresh, bannerAdded = false;
    public static final int NONE = 0;
    public UserQuestionsFragment() {}


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUserQuestionsBinding.inflate(getLayoutInflater());
        userCacheManager = new UserCacheManager(getActivity());
        // Read once per view creation, so a change in premium status affects banners only after
        // the view is rebuilt.
        isPremiumUser = userCacheManager.getUserProfile() != null && userCacheManager.getUserProfile().isPremium();
        if (getActivity() != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }
        UserProfile userProfile = userCacheManager.getUserProfile();
        if (userProfile != null && !TextUtils.isEmpty(userProfile.getUserName()))
            userName = userProfile.getUserName();
        if (userProfile != null)
            userId = String.valueOf(userCacheManager.getUserId());
        handler = new Handler();
        questions = new ArrayList<>();
        noInternetLayout = binding.getRoot().findViewById(R.id.llNoInternet);
        recyclerView = binding.getRoot().findViewById(R.id.mRecyclerView);
        TextView tvTryAgain = binding.getRoot().findViewById(R.id.tvTryAgain);
        CardView cvViewDownloads = binding.getRoot().findViewById(R.id.cvViewDownloads);
        cvViewDownloads.setOnClickListener(v -> startActivity(new Intent(getActivity(), OfflineContentActivity.class)));
        // Retry counts as a full reload, so the list is cleared and page 0 is fetched.
        tvTryAgain.setOnClickListener(v -> {
            isLoading = true;
            loadQuestions();
        });
        progressWheel = binding.getRoot().findViewById(R.id.progress_wheel);
        placeholderLayout = binding.getRoot().findViewById(R.id.rlPlaceholder);
        placeholderText = binding.getRoot().findViewById(R.id.tvPlaceholder);
        placeholderText.setText(getString(R.string.no_more_feed_for_today));
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager());
        // Overrides the value set above, so the adapter receives the profile's display name, or
        // "App User" when no profile is cached.
        userName = userCacheManager.getUserProfile() == null ? "App User" : userCacheManager.getUserProfile().getName();
        adapter = new TimelineAdapter(getActivity(), questions, recyclerView, userId, userName, true);
        recyclerView.setAdapter(adapter);
        if (getActivity() != null) {
            // These registrations are undone in onDestroyView. profileUpdateReceiver and
            // cleanupReceiver both listen for "profile_updated", so that one action strips banner
            // rows and also triggers a reload.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(questionDeletedReceiver, new IntentFilter("question_deleted"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdateReceiver, new IntentFilter("profile_updated"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(cleanupReceiver, new IntentFilter("profile_updated"));
        }
        DiscussTabViewModel model = new ViewModelProvider(this).get(DiscussTabViewModel.class);
        String where = "asked_question_data";
        model.fetchCachedList(where);
        // Every emission calls loadQuestions, including a null or empty cache, so the first server
        // request waits for the cache lookup. For example, 12 cached items are shown at once,
        // reloadOnNewData becomes true, and page 0 is then fetched.
        model.cachedList.observe(getViewLifecycleOwner(), cachedItems -> {
            if (cachedItems != null && cachedItems.size() != 0) {
                questions.clear();
                questions.addAll(cachedItems);
                reloadOnNewData = true;
            }
            loadQuestions();
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(questionDeletedReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdateReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(cleanupReceiver);
        }
        super.onDestroyView();
    }
    public final void loadQuestions() {
        setEmptyViewVisible(false);
        if (isLoading) {
            questions.clear();
            // The handler was created on the main thread in onCreateView, so the notify posted
            // from this worker thread runs on the main thread.
            new Thread(() -> handler.post(() -> {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            })).start();
            bannerAdded = false;
            page = 0;
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getToken(), "token");
        builder.add(userId, "userid");
        // The request always asks for timeline type 18 at the current page, for the cached user id
        // and token.
        builder.add(18, "type");
        builder.add(page, "page");
        CommonParams params = builder.build();
        RestClient.getApi().getUserProfileTimelineForum(params.getMap()).enqueue(
                new ResponseResolver<HomeFeedData>(getActivity(), "UserProfile_TimeLine_Pagination", params.toString()) {
                    @Override
                    public void success(HomeFeedData homeFeedData) {
                        // page is advanced before the response is merged, so the next load-more
                        // call asks for the following page.
                        page++;
                        noInternetLayout.setVisibility(View.GONE);
                        if (questions.size() != 0 && reloadOnNewData) {
                            // Cached rows are dropped only when the server actually returns items.
                            // An empty page keeps them on screen and leaves reloadOnNewData set.
                            if (homeFeedData.getFeedList().size() != 0) {
                                questions.clear();
                                adapter.notifyDataSetChanged();
                                reloadOnNewData = false;
                            }
                        }

                        // With an empty list the page is taken as is. If it is still empty the
                        // no-data view appears; otherwise a load-more callback is installed on the
                        // adapter.
                        if (questions.size() == 0) {
                            questions.addAll(homeFeedData.getFeedList());
                            if (questions.size() == 0) {
                                placeholderLayout.setVisibility(View.GONE);
                                setEmptyViewVisible(true);
                            } else {
                                placeholderLayout.setVisibility(View.GONE);
                                setEmptyViewVisible(false);
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreListener = new LoadMoreCallbackImpl(UserQuestionsFragment.this);
                            }
                        } else {
                            if (questions.get(questions.size() - 1) == null) {
                                // The trailing null's former index equals the new size, which is
                                // the position passed to notifyItemRemoved.
                                questions.remove(questions.size() - 1);
                                adapter.notifyItemRemoved(questions.size());
                            }
                            if (homeFeedData.getFeedList().size() != 0) {
                                // Appends each page item in order; index walks the page while i
                                // and end only count iterations. For example, 10 existing rows and
                                // 5 new ones run i from 10 to 14 and index from 0 to 4.
                                for (int i = questions.size(), index = 0, end = questions.size() + homeFeedData.getFeedList().size(); i < end; i++, index++) {
                                    questions.add(homeFeedData.getFeedList().get(index));
                                }
                                adapter.notifyDataSetChanged();
                                // Clearing isLoadingMore lets the adapter ask for another page.
                                adapter.isLoadingMore = false;
                            }
                        }

                        // Cache the list so it can be shown before the next request completes
                        String json = new Gson().toJson(questions);
                        // Upsert keyed by list name: a query on the row URI decides between insert
                        // through the base URI and update of that row. Any exception is only
                        // printed, so a cache failure does not stop the UI update below.
                        try {
                            ContentValues values = new ContentValues();
                            values.put("list_name", "asked_question_data");
                            values.put("list_data", json);
                            String[] columns = new String[]{"list_name"};
                            Uri uri = Uri.withAppendedPath(CacheContract.CacheTableContract.CONTENT_URI, "asked_question_data");
                            Uri staticUri = CacheContract.CacheTableContract.CONTENT_URI;
                            if (getActivity() != null) {
                                Cursor cur = getActivity().getContentResolver().query(uri, columns, null, null, null);

                                if (cur == null || cur.getCount() == 0) {
                                    if (cur != null)
                                        cur.close();
                                    getActivity().getContentResolver().insert(staticUri, values);
                                } else {
                                    cur.close();
                                    getActivity().getContentResolver().update(uri, values, null, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Non-premium users get one banner row of type 1006 when "banner_data" is
                        // non-empty. With more than 3 rows it becomes the third row, with 1 to 3
                        // rows it is appended, and with none it is skipped, though bannerAdded is
                        // still set until the next reload.
                        if (!isPremiumUser) {
                            String bannerData = prefs.getString("banner_data", "");
                            if (!bannerAdded && !TextUtils.isEmpty(bannerData)) {
                                FeedItem feedItem = new FeedItem();
                                feedItem.setType(1006);
                                if (questions.size() > 3)
                                    questions.add(2, feedItem);
                                else if (questions.size() != 0)
                                    questions.add(feedItem);
                                bannerAdded = true;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Clearing isLoading makes later calls paginate instead of restarting.
                        isLoading = false;
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }

                    @Override
                    public void failure(APIError error) {
                        // With nothing shown, a no-internet error shows the retry layout and any
                        // other error puts its message into the placeholder text; with rows shown,
                        // only the placeholder is hidden.
                        if (questions.size() == 0) {
                            if (error.isNoInternet()) {
                                noInternetLayout.setVisibility(View.VISIBLE);
                            } else {
                                placeholderText.setText(error.getMessage());
                                noInternetLayout.setVisibility(View.GONE);
                            }
                        } else {
                            placeholderLayout.setVisibility(View.GONE);
                        }
                        if (questions.size() > 0) {
                            // Drops a trailing null and clears isLoadingMore so scrolling can
                            // trigger the same page again.
                            if (questions.get(questions.size() - 1) == null) {
                                questions.remove(questions.size() - 1);
                                adapter.notifyItemRemoved(questions.size());
                                adapter.notifyItemRangeChanged(0, questions.size());
                                adapter.isLoadingMore = false;
                            }
                        }
                        isLoading = false;
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }
                });
    }
    /**
     * Text is set only while a context is attached; the action button opens ForumActivity1 with
     * screenName "feed".
     */
    public final void setEmptyViewVisible(boolean value){
        if (value) {
            binding.nodataView.getRoot().setVisibility(View.VISIBLE);
            binding.nodataView.imageView.setImageResource(R.drawable.ic_question);

            if (context != null) {
                binding.nodataView.titleView.setText(context.getString(R.string.you_havnt_asked_any_q));
                binding.nodataView.actionButton.setText(context.getString(R.string.ask_a_question));
            }
            binding.nodataView.actionButton.setVisibility(View.VISIBLE);
            binding.nodataView.actionButton.setOnClickListener(view -> startActivity(new Intent(getActivity(), ForumActivity1.class)
                    .putExtra("screenName", "feed")));
        } else {
            binding.nodataView.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Removes every row of type 1006, the banner type inserted on success, and of type 59,
     * skipping nulls. The iterator allows removal during the walk, and bannerAdded stays set until
     * the next reload.
     */
    public final BroadcastReceiver cleanupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (questions != null && questions.size() != 0) {
                Iterator<FeedItem> iterator = questions.iterator();
                while (iterator.hasNext()) {
                    FeedItem item = iterator.next();
                    if (item != null && (item.getType() == 1006 || item.getType() == 59))
                        iterator.remove();
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Refreshes userName from the cached profile and then forces a full reload.
     */
    public final BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userName = userCacheManager.getUserProfile() == null ? "App User" : userCacheManager.getUserProfile().getName();
            // isLoading makes the request restart from page 0.
            isLoading = true;
            loadQuestions();
        }
    };

    /**
     * Only marks the list stale; the reload is deferred to onResume.
     */
    public final BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            needsRefresh = true;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the view exists and the fragment is added, then clears the flag so one
        // deletion causes one reload.
        if (getView() != null && isAdded()) {
            if (needsRefresh) {
                isLoading = true;
                loadQuestions();
                needsRefresh = false;
            }
        }
    }
}
