/*
 * Shows the signed-in user's upvoted discussion questions as a paged timeline. On view creation,
 * DiscussTabViewModel emits the cached list and loadTimeline then requests pages from the forum
 * timeline endpoint. Each success appends rows, advances page, writes the whole list back to the
 * content provider cache and may insert one banner row for unsubscribed users. The items list,
 * page, isRefreshing and shouldReset are shared by the request callbacks, the Try again button,
 * onResume and three local broadcast receivers. An upvote_updated broadcast only sets
 * needsRefresh, and the reload runs on the next onResume.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.OfflineContentActivity;
import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.databinding.EmptyStateBinding;
import com.valmerix.databinding.FragmentMyUpvotesBinding;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.datamodels.HomeFeedData;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.CacheContract;
import com.valmerix.ui.activities.DiscusQuestionsActivity;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;

public class MyUpvotesFragment extends Fragment {
  public FragmentMyUpvotesBinding binding;
  public static final int ZERO = 0;
  public RecyclerView recyclerView;
  public ProgressWheel progressWheel;
  public TimelineAdapter adapter;
  public String userName;
  public RelativeLayout placeholderLayout;
  public TextView placeholderText;
  public LinearLayout noInternetLayout;
  /**
   * Assigned only when an activity is present in onCreateView. The success callback reads it for
   * unsubscribed users.
   */
  public SharedPreferences preferences;

    /**
     * Keeps the attached context so updateEmptyView can load strings. The field stays null until
     * the fragment attaches.
     */
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

  public Context context;
  public UserCacheManager userCacheManager;
    public Handler handler;
    /**
     * bannerAdded limits the list to one banner row until a refresh resets it. isPaidUser is read
     * once in onCreateView and skips the banner entirely.
     */
    public boolean bannerAdded, isPaidUser;

    @Nullable
    @Override
  public final View onCreateView(
      @NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup,
      @Nullable Bundle bundle) {
      View view = getLayoutInflater().inflate(R.layout.fragment_my_upvotes, null, false);

      // Bind the required child views; the first one that is missing is reported
      int missingId = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
      RecyclerView recycler = null;
      View nodataView = null;
      if (fab != null) {
          missingId = R.id.mRecyclerView;
          recycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
          if (recycler != null) {
              missingId = R.id.nodataView;
              nodataView = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
          }
      }
      // nodataView stays null if any of the three lookups failed, and missingId then holds the
      // first id not found. For example, when R.id.mRecyclerView is absent, that resource name is
      // reported.
      if (nodataView == null) {
          throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
      }

      binding = FragmentMyUpvotesBinding.bind(view);

      View root = binding.getRoot();

      userCacheManager = new UserCacheManager(getActivity());

      UserProfile userProfile = userCacheManager.getUser();

      // False when no user is cached, so a missing profile is treated as unsubscribed.
      isPaidUser = userCacheManager.getUser() != null && userCacheManager.getUser().isSubscribed();

      if (getActivity() != null) {

          preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
      }

      String userName = "";

      if (userProfile != null && !TextUtils.isEmpty(userProfile.getUserName())) {
          userName = userProfile.getUserName();
      }

      // userId stays null when no profile is cached, and that value goes into the request and the
      // adapter.
      if (userProfile != null) {
          userId = String.valueOf(userCacheManager.getUserId());
      }

      // Created on the main thread, so the posts that loadTimeline's worker thread makes through
      // it run on the UI thread.
      handler = new Handler();

      items = new ArrayList<>();

      noInternetLayout = root.findViewById(R.id.llNoInternet);

      recyclerView = root.findViewById(R.id.mRecyclerView);

      TextView tvTryAgain = root.findViewById(R.id.tvTryAgain);

      CardView cvViewDownloads = root.findViewById(R.id.cvViewDownloads);

      // Setting isRefreshing makes loadTimeline clear the list and restart from page 0 instead of
      // appending.
      tvTryAgain.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              isRefreshing = true;
              loadTimeline();
          }
      });

      cvViewDownloads.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              startActivity(new Intent(getActivity(), OfflineContentActivity.class));
          }
      });

      progressWheel = root.findViewById(R.id.progress_wheel);

      placeholderLayout = root.findViewById(R.id.rlPlaceholder);

      placeholderText = root.findViewById(R.id.tvPlaceholder);

      placeholderText.setText(getString(R.string.no_more_feed_for_today));

      recyclerView.setLayoutManager(new WrapContentLinearLayoutManager());

      // Falls back to a fixed display name when no user is cached.
      this.userName = userCacheManager.getUser() == null ? "Acme User" : userCacheManager.getUser().getFullName();

      // The adapter shares the items list itself, so every change to items shows after the
      // matching notify call.
      adapter = new TimelineAdapter(getActivity(), items, recyclerView, userId, this.userName, true);

      recyclerView.setAdapter(adapter);

      // Receivers are registered only with an activity present. bannerRemovalReceiver and
      // profileUpdateReceiver both listen for profile_updated, so one profile broadcast strips
      // banner rows and also rebuilds the adapter.
      if (getActivity() != null) {
          LocalBroadcastManager.getInstance(getActivity())
              .registerReceiver(upvoteUpdatedReceiver, new IntentFilter("upvote_updated"));
          LocalBroadcastManager.getInstance(getActivity())
              .registerReceiver(profileUpdateReceiver, new IntentFilter("profile_updated"));

          LocalBroadcastManager.getInstance(getActivity())
              .registerReceiver(bannerRemovalReceiver, new IntentFilter("profile_updated"));
      }

      // Scoped to this fragment. The cache key matches the one the success callback writes, so the
      // previous session's list shows before the network answers.
      DiscussTabViewModel discussTabViewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
      discussTabViewModel.loadCachedData("upvoted_question_data");

      discussTabViewModel.cachedData.observe(getViewLifecycleOwner(), new Observer<ArrayList<FeedItem>>() {
          @Override
          public void onChanged(ArrayList<FeedItem> feedItems) {

              // A non-empty cache fills items and sets shouldReset, so the first non-empty server
              // page replaces these rows rather than appending to them. loadTimeline runs on every
              // emission, including a null or empty one.
              if (feedItems != null && feedItems.size() != 0) {
                  items.clear();

                  items.addAll(feedItems);

                  shouldReset = true;
              }
              loadTimeline();
          }
      });

      return root;
  }

  @Override
  public final void onResume() {
      super.onResume();

      // Reloads only after an upvote_updated broadcast. Clearing the flag after the call stops the
      // next resume from loading again.
      if (getView() != null && isAdded()) {
          if (needsRefresh) {
              isRefreshing = true;
              loadTimeline();
              needsRefresh = false;
          }
      }
  }

  /**
   * Requests the page held in page and merges the result into items. With isRefreshing set, the
   * list is cleared and page reset to 0 first. With an empty list and no refresh, the loading
   * placeholder and spinner show. The request sends token, userId, page and type 22.
   */
  public final void loadTimeline() {

      updateEmptyView(false);
      if (isRefreshing) {
          items.clear();

          // The list is already cleared on the calling thread; the worker thread only posts
          // notifyDataSetChanged back through handler.
          new Thread(new Runnable() {
              @Override
              public void run() {

                  handler.post(new Runnable() {
                      @Override
                      public void run() {

                          if (adapter != null) {
                              adapter.notifyDataSetChanged();
                          }
                      }
                  });
              }
          }).start();

          // Resetting bannerAdded lets the refreshed list receive a new banner row.
          bannerAdded = false;

          page = 0;
      } else if (items.size() == 0) {
          placeholderLayout.setVisibility(View.VISIBLE);
          placeholderText.setText(CommonUtil.Companion.getLoadingMessage(getActivity()));
          progressWheel.spin();
          progressWheel.setVisibility(View.VISIBLE);
      }

      CommonParams.Builder builder = new CommonParams.Builder();
      builder.put("YOUR_API_KEY", "apiKey");
      builder.put(userCacheManager.getToken(), "token");
      builder.put(userId, "userid");
      builder.put(page, "page");
      builder.put(22, "type");
      CommonParams commonParams = new CommonParams(builder);
      Call<HomeFeedData> call;

      call = RestClient.getClient().getUserProfileTimelineForum(commonParams.getMap());

      call.enqueue(
          new ResponseResolver<HomeFeedData>(
              getActivity(), "UserProfile_TimeLine_Pagination", commonParams.toString()) {
              // With no rows, a failure shows the no-internet layout, or puts the error message in
              // the placeholder for any other error. With rows present, the placeholder is hidden
              // instead.
              @Override
              public void failure(final APIError aPIError) {
                  if (items.size()
                      == 0) {
                      if (aPIError.isNoInternet()) {
                          noInternetLayout.setVisibility(
                              View.VISIBLE);
                      } else {
                          placeholderText.setText(aPIError.getMessage());
                          noInternetLayout.setVisibility(View.GONE);
                      }
                  } else {
                      placeholderLayout.setVisibility(View.GONE);
                  }
                  if (items.size() > 0) {

                      // A trailing null is the loading row. Removing it and clearing
                      // adapter.isLoading lets scrolling ask for the same page again, because page
                      // was not advanced.
                      if (items.get(items.size() - 1)
                          == null) {
                          items.remove(items.size() - 1);
                          adapter.notifyItemRemoved(
                              items.size());
                          adapter.notifyItemRangeChanged(
                              0, items.size());
                          adapter.isLoading = false;
                      }
                  }
                  // Both callbacks end the refresh and stop the spinner, so a failed request does
                  // not leave the list in refresh mode.
                  isRefreshing = false;
                  progressWheel.stopSpinning();
                  progressWheel.setVisibility(View.GONE);

              }

              @Override
              public void success(HomeFeedData response) {
                  // page advances on every success, even when the page is empty, so the next
                  // request asks for the following page.
                  page++;
                  noInternetLayout.setVisibility(View.GONE);
                  // Cached rows are dropped only when the server returned rows, so an empty
                  // response keeps the cached list on screen.
                  if (items.size() != 0
                      && shouldReset
                      && response.getFeedList().size() != 0) {

                      items.clear();
                      adapter.notifyDataSetChanged();
                      shouldReset = false;
                  }

                  // An empty list takes the whole page as a fresh fill. If the page is empty too,
                  // the empty state shows.
                  if (items.size()
                      == 0) {
                      items.addAll(response.getFeedList());
                      if ((items.size()
                          == 0)) {

                          placeholderLayout.setVisibility(View.GONE);
                          updateEmptyView(true);

                      } else {
                          updateEmptyView(false);
                          placeholderLayout.setVisibility(View.GONE);
                          adapter.notifyDataSetChanged();
                          // The item click listener is attached only on a fresh fill, not when a
                          // page is appended.
                          adapter.itemClickListener = new UpvotedItemClickListener(MyUpvotesFragment.this);
                      }
                  } else {

                      FeedItem i =
                          items
                              .get(items.size() - 1);

                      // A trailing null entry is the loading row
                      if (i == null) {
                          items.remove(items.size() - 1);
                          adapter.notifyItemRemoved(items.size());
                      }

                      if ((response.getFeedList().size() != 0)) {

                          // Appends each returned item after the current rows. With 10 rows and 5
                          // returned, it runs from 10 to 14 while i3 runs from 0 to 4.
                          int size = items.size();
                          int end = size + response.getFeedList().size();
                          for (int it = size, i3 = 0;
                               it < end;
                               it++, i3++) {
                              items.add(response.getFeedList().get(i3));
                          }

                          adapter.notifyDataSetChanged();

                          adapter.isLoading = false;
                      }
                  }

                  // The full merged list is serialized, so the cache holds every page loaded in
                  // this cycle, not just the latest one.
                  String json = new Gson().toJson(items);

                  try {

                      ContentValues cv = new ContentValues();
                      cv.put("list_name", "upvoted_question_data");
                      cv.put("list_data", json);

                      // A query on the keyed URI chooses between insert and update. A null cursor
                      // or zero rows inserts a new cache entry; otherwise the existing entry is
                      // overwritten. The cursor is closed on both branches.
                      String[] selectionArgs = new String[]{"list_name"};

                      Uri uri = Uri.withAppendedPath(CacheContract.CacheTableContract.CONTENT_URI, "upvoted_question_data");

                      if (getActivity() != null) {
                          Cursor cursor = getActivity().getContentResolver().query(uri, selectionArgs, null, null, null);
                          if (cursor == null || cursor.getCount() == 0) {
                              if (cursor != null) cursor.close();
                              getActivity().getContentResolver().insert(CacheContract.CacheTableContract.CONTENT_URI, cv);
                          } else {
                              cursor.close();

                              getActivity().getContentResolver().update(uri, cv, null, null);

                          }
                      }

                  } catch (Exception e) {
                      // Cache write errors are only printed, so a failed write does not stop the
                      // banner and notify steps below.
                      e.printStackTrace();
                  }

                  if (!isPaidUser) {

                      String bannerData = preferences.getString("banner_data", "");

                      // One banner row of type 1006 is added per refresh cycle when banner_data is
                      // non-empty. It goes at index 2 when more than 3 rows exist, otherwise at
                      // the end, and an empty list gets none. For example, with 10 rows the banner
                      // becomes the third row.
                      if (!bannerAdded && !TextUtils.isEmpty(bannerData)) {

                          FeedItem feedItem1 = new FeedItem();
                          feedItem1.setType(1006);
                          if (items.size() > 3)
                              items.add(2, feedItem1);
                          else if (items.size() != 0)
                              items.add(feedItem1);

                          bannerAdded = true;
                      }
                  }

                  adapter.notifyDataSetChanged();

                  isRefreshing = false;
                  progressWheel.stopSpinning();
                  progressWheel.setVisibility(View.GONE);

              }
          });
  }

  /**
   * Passing true shows the empty state with its message and a button that opens
   * DiscusQuestionsActivity with showrecent and IsOpenQuestion set. Passing false hides it. The
   * texts are set only while a context is attached.
   */
  public final void updateEmptyView(boolean visible) {
      if (visible) {
          binding.nodataView.getRoot().setVisibility(View.VISIBLE);
          binding.nodataView.ivImage.setImageResource(R.drawable.ic_question);
          if (context != null) {

              binding.nodataView.tvMessage.setText(context.getString(R.string.you_havnt_upvoted_any_q));
              binding.nodataView.btnAction.setText(context.getString(R.string.view_top_answers));

          }
          binding.nodataView.btnAction.setVisibility(View.VISIBLE);

          binding.nodataView.btnAction.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  getActivity().startActivity(new Intent(getActivity(), DiscusQuestionsActivity.class)
                      .putExtra("showrecent", true).putExtra("IsOpenQuestion", true));
              }
          });

      } else {
          binding.nodataView.getRoot().setVisibility(View.GONE);
      }
  }

  /**
   * Set by upvoteUpdatedReceiver and consumed in onResume.
   */
  public boolean needsRefresh;

  @Override
  public final void onDestroyView() {
      // Mirrors the registration in onCreateView; each new view registers the same receivers
      // again.
      if (getActivity() != null) {
          LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(upvoteUpdatedReceiver);
          LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdateReceiver);
          LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(bannerRemovalReceiver);
      }
      super.onDestroyView();
  }

    /**
     * True from a refresh request until that request succeeds or fails.
     */
    public boolean isRefreshing = false;

    /**
     * Set when cached rows are shown, and cleared once a non-empty server page replaces them.
     */
    public boolean shouldReset = false;

    /**
     * Runs on profile_updated and removes banner rows of type 1006 and rows of type 59. Removal
     * goes through the iterator, which avoids ConcurrentModificationException.
     */
    public final BroadcastReceiver bannerRemovalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (items != null && items.size() != 0) {

                // Drop the inserted banner items (type 1006) and items of type 59
                Iterator<FeedItem> iterator = items.iterator();

                while (iterator.hasNext()) {

                    FeedItem feedItem = iterator.next();

                    if (feedItem.getType() == 1006 || feedItem.getType() == 59)
                        iterator.remove();
                }


                adapter.notifyDataSetChanged();

            }
        }
    };

    public final BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Reloads the display name so the rebuilt adapter shows the updated profile.
            userName = userCacheManager.getUser() == null ? "Acme User" : userCacheManager.getUser().getFullName();
            // The adapter is rebuilt with the new name, and isRefreshing makes the request restart
            // from page 0.
            adapter = new TimelineAdapter(getActivity(), items, recyclerView, userId, userName, true);
            recyclerView.setAdapter(adapter);
            isRefreshing = true;
            loadTimeline();
        }
    };

    public final BroadcastReceiver upvoteUpdatedReceiver =
      new BroadcastReceiver() {
          @Override
          public void onReceive(
              Context context, Intent intent) {

              // Only flags the list; the reload waits for onResume, so a broadcast received while
              // hidden costs no request.
              needsRefresh = true;
          }
      };
  /**
   * Shared with the adapter. A null entry at the end marks the loading row.
   */
  public ArrayList<FeedItem> items;
  /**
   * Zero-based page index sent with each request. Success increments it and a refresh resets it to
   * 0.
   */
  public int page = 0;
  public String userId;

}
