/*
 * Shows a user's viewed, rated or saved documents and videos in a single RecyclerView, and three
 * header tabs switch between the lists. onCreateView builds the view binding by hand, wires the
 * tab listeners and two local broadcast receivers, and then shows the cached viewed list from
 * DiscussTabViewModel before it fetches fresh viewed content. Viewed and rated pages come from
 * RxJava calls whose callbacks update the matching list and adapter on the main thread. Saved
 * content goes through a Retrofit callback handled by SavedListResolver. The shared fields
 * selectedFilter and isLoading and the empty-state view connect the tabs, and each viewed response
 * writes the whole list back to the content provider cache under the key that is also passed to
 * the view model's loadList.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.activity.StudyActivity;
import com.valmerix.adapter.SavedDocVidListAdapter;
import com.valmerix.adapter.ViewedContentAdapter;
import com.valmerix.databinding.DocVideoFragmentBinding;
import com.valmerix.databinding.EmptyStateBinding;
import com.valmerix.databinding.WatermarkBinding;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.CacheTableContract;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The fragment is its own click listener for the three filter tabs, and onClick dispatches by the
 * clicked view's id.
 */
public class ProfileDocVideoFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned once in onCreateView. Every load callback and setEmptyState reach their views
     * through it, so none of them may run before onCreateView has finished.
     */
    public DocVideoFragmentBinding viewBinding;
    public LinearLayout checkBoxLayout;
    public LinearLayout noInternetLayout;
    public RelativeLayout placeholderLayout;
    public ProgressWheel progressWheel;

    public TextView placeholderText;

    /**
     * When true, loadViewedContent does a full reload from page 0. Tab clicks, the try-again link
     * and both receivers set it, and the request callbacks set it back to false.
     */
    public boolean isLoading = false;
    public ArrayList<ContentItem> viewedList;
    public ArrayList<ContentItem> ratedList;
    public ArrayList<FeedItem> savedList;
    public UserCacheManager userCacheManager;
    public RecyclerView recyclerView;
    public ViewedContentAdapter viewedAdapter;
    public ViewedContentAdapter ratedAdapter;
    public SavedDocVidListAdapter savedAdapter;
    public FirebaseAnalytics firebaseAnalytics;
    public Context context;
    /**
     * Starts at 1 and goes back to 1 on a full viewed reload. Responses from both the viewed and
     * the rated request increment it.
     */
    public int viewedResponseCount = 1;
    /**
     * Both start at 0. A full viewed reload resets viewedPageIndex to 0, and a page 0 response
     * replaces its list instead of appending to it.
     */
    public int viewedPageIndex = 0, ratedPageIndex = 0;
    /**
     * Each response's isShowMore flag is copied here, including the flag on an empty response.
     */
    public boolean hasMoreViewed = true, hasMoreRated = true;
    public int pastVisibleItems;
    public int visibleItemCount;
    public int totalItemCount;
    /**
     * 0 is viewed, 1 is rated and 2 is saved. The field is static, so all instances share it and
     * it outlives any one fragment, and setEmptyState picks its message and action text from it.
     */
    public static int selectedFilter = 0;


    public ProfileDocVideoFragment() {
        new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params come from no container. The root must be
        // a RelativeLayout because the binding constructor below casts it.
        View view = getLayoutInflater().inflate(R.layout.fragment_doc_video, null, false);
        DocVideoFragmentBinding binding = null;
        // Holds the id of the lookup in progress. After an early break it still names the view
        // that was missing, which the exception message then reports.
        int id;
        // Every required child view is looked up in order; the first missing one is reported below
        findViews:
        {
            id = R.id.cbAll;
            CheckBox cbAll = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cbAll == null) break findViews;
            id = R.id.cbAnswers;
            CheckBox cbAnswers = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cbAnswers == null) break findViews;
            id = R.id.cbCourses;
            CheckBox cbCourses = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cbCourses == null) break findViews;
            id = R.id.cbDocsVideos;
            CheckBox cbDocsVideos = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cbDocsVideos == null) break findViews;
            id = R.id.cbQuestions;
            CheckBox cbQuestions = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cbQuestions == null) break findViews;
            id = R.id.cbTests;
            // cbTests has to exist in the layout, but it is checked and then dropped; it is not
            // passed to the binding constructor.
            if ((CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break findViews;
            id = R.id.fab;
            FloatingActionButton fab = (FloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (fab == null) break findViews;
            id = R.id.hsvFilter;
            HorizontalScrollView hsvFilter = (HorizontalScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (hsvFilter == null) break findViews;
            id = R.id.llCheckBox;
            LinearLayout llCheckBox = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llCheckBox == null) break findViews;
            id = R.id.llHeader;
            LinearLayout llHeader = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llHeader == null) break findViews;
            id = R.id.lrShimmer;
            LinearLayout lrShimmer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (lrShimmer == null) break findViews;
            id = R.id.mRecyclerView;
            RecyclerView mRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (mRecyclerView == null) break findViews;
            id = R.id.nodataView;
            View nodataView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (nodataView == null) break findViews;
            // nodataView is an included layout, so it gets its own EmptyStateBinding.
            // setEmptyState later reaches ivNoData, tvNoData and tvAction through it.
            EmptyStateBinding emptyStateBinding = EmptyStateBinding.bind(nodataView);
            id = R.id.pbLoader;
            ProgressBar pbLoader = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (pbLoader == null) break findViews;
            id = R.id.rlNodata;
            RelativeLayout rlNodata = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (rlNodata == null) break findViews;
            id = R.id.tvRated;
            TextView tvRated = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvRated == null) break findViews;
            id = R.id.tvSaved;
            TextView tvSaved = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvSaved == null) break findViews;
            id = R.id.tvViewStudyActivity;
            TextView tvViewStudyActivity = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvViewStudyActivity == null) break findViews;
            id = R.id.tvViewed;
            TextView tvViewed = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvViewed == null) break findViews;
            id = R.id.watermark;
            View watermark = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (watermark == null) break findViews;
            WatermarkBinding watermarkBinding = WatermarkBinding.bind(watermark);
            // Reached only when every lookup above succeeded. Any break leaves binding null.
            binding = new DocVideoFragmentBinding((RelativeLayout) view, cbAll, cbAnswers, cbCourses, cbDocsVideos,
                    cbQuestions, fab, hsvFilter, llCheckBox, llHeader, lrShimmer, mRecyclerView, emptyStateBinding,
                    pbLoader, rlNodata, tvRated, tvSaved, tvViewStudyActivity, tvViewed, watermarkBinding);
        }
        // A null binding means a break happened, and id then names the first missing view by its
        // resource name.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        viewBinding = binding;

        PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Arguments are optional. userId and createdOn fall back to empty strings when there is no
        // bundle or no key.
        Bundle bundle = this.getArguments();
        String userId = "";
        String createdOn = "";
        if (bundle != null) {
            userId = bundle.getString("userId", "");
            createdOn = bundle.getString("joining_date", "");
        }

        userCacheManager = new UserCacheManager(getActivity());
        viewedList = new ArrayList<>();
        savedList = new ArrayList<>();
        ratedList = new ArrayList<>();
        // These views are looked up directly instead of through the binding. llNoInternet,
        // tvTryAgain, progress_wheel, rlPlaceholder and tvPlaceholder must exist in the layout for
        // the setText and listener calls below.
        checkBoxLayout = view.findViewById(R.id.llCheckBox);
        noInternetLayout = view.findViewById(R.id.llNoInternet);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        TextView tvPullToRefresh = view.findViewById(R.id.tvTryAgain);
        // Try again forces a full viewed reload and marks the viewed tab selected. It leaves
        // selectedFilter and the other tabs' selection unchanged.
        tvPullToRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoading = true;
                viewBinding.tvViewed.setSelected(true);
                loadViewedContent();
            }
        });
        progressWheel = view.findViewById(R.id.progress_wheel);
        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        placeholderText = view.findViewById(R.id.tvPlaceholder);
        placeholderText.setText(getString(R.string.no_more_feed_for_today));
        viewBinding.tvRated.setOnClickListener(this);
        viewBinding.tvSaved.setOnClickListener(this);
        viewBinding.tvViewed.setOnClickListener(this);
        viewBinding.tvViewStudyActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context saved in onAttach.
                startActivity(new Intent(context, StudyActivity.class));
            }
        });
        viewBinding.tvViewed.setSelected(true);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // The cast to LinearLayoutManager below, made for the scroll listener, requires this
        // manager to be a LinearLayoutManager.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager());
        if (this.userCacheManager.getUserDetails() != null)
            this.userCacheManager.getUserDetails().getUserId();
        // The rated list gets a second ViewedContentAdapter over its own list, so viewed and rated
        // can swap on the same RecyclerView and each keeps its items. Saved has its own adapter,
        // which also receives the RecyclerView.
        this.viewedAdapter = new ViewedContentAdapter(getActivity(), viewedList);
        this.ratedAdapter = new ViewedContentAdapter(getActivity(), ratedList);
        this.savedAdapter = new SavedDocVidListAdapter(getActivity(), savedList, this.viewBinding.mRecyclerView);
        // Viewed is the default tab, which matches tvViewed being selected above and
        // selectedFilter starting at 0.
        recyclerView.setAdapter(viewedAdapter);
        // Both receivers are registered on every view creation. onDestroyView unregisters them, so
        // a recreated view does not stack duplicates while the activity is attached.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(questionDeletedReceiver, new IntentFilter("question_deleted"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdateReceiver, new IntentFilter("profile_updated"));

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) viewBinding.mRecyclerView.getLayoutManager();
        // The listener receives this fragment and the layout manager cast above.
        viewBinding.mRecyclerView.addOnScrollListener(new ScrollPaginationListener(this, linearLayoutManager));

        // viewedList was just replaced by a new empty list, so this branch runs every time the
        // view is created.
        if (viewedList.size()==0) {
            DiscussTabViewModel discussTabViewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
            discussTabViewModel.loadList("viewed_doc_video_data_list");

            // The observer is bound to the view's lifecycle, so it stops when the view is
            // destroyed. Each emission puts a non-empty cached list into viewedList and then
            // fetches. For example, with 5 cached items and isLoading false, a page 0 response of
            // 3 items leaves 3, and an empty response keeps the 5.
            discussTabViewModel.listData.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    ArrayList list = (ArrayList) o;
                    if (list != null && list.size() != 0) {
                        viewedList.clear();
                        viewedList.addAll(list);
                    }

                    loadViewedContent();
                }
            });
        }
        return view;
    }

    /**
     * Forces a full viewed reload whatever tab is active. The isLoading flag makes the reload
     * start again from page 0.
     */
    public final BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (userCacheManager.getUserDetails() != null)
                userCacheManager.getUserDetails().getUserId();
            isLoading = true;
            loadViewedContent();
        }
    };

    /**
     * A deleted question also forces a full viewed reload from page 0 with an emptied list.
     */
    public final BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isLoading = true;
            loadViewedContent();
        }
    };

    /**
     * Kept for setEmptyState and the study activity intent. setEmptyState skips its texts while
     * this is still null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unregistering happens only while the fragment still has an activity, because
     * LocalBroadcastManager is obtained from it.
     */
    public void onDestroyView() {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(questionDeletedReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdateReceiver);
        }
        super.onDestroyView();
    }



    public final void loadViewedContent(){
        // Hides the empty state before the request, so an earlier empty message does not stay on
        // screen during a reload.
        setEmptyState(false);
        // isLoading marks a full reload: the counter, the list and the page go back to their
        // starting values before the request. When it is false, the page at viewedPageIndex is
        // fetched and appended to what is already there, except that page 0 replaces it. This
        // method never changes viewedPageIndex
        // itself.
        if(isLoading)
        {
            viewedResponseCount = 1;
            viewedList.clear();
            viewedPageIndex = 0;
        }

        // The builder starts with the api key and adds the user's token. The page number passed in
        // the next call is viewedPageIndex.
        CommonParams.Builder builder = androidx.activity.b.commonParamsOf("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getToken(), "token");
        CommonParams commonParams = androidx.compose.animation.core.h1.d(viewedPageIndex, builder, "page", builder);
        // The request runs on the io scheduler and every callback runs on the main thread, so the
        // callbacks can change views and viewedList directly.
        RestClient.getRxApi().getViewedContent(commonParams.getMap()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<CommonResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CommonResponse commonResponse) {
                        viewedResponseCount++;
                        int resCount = commonResponse.getContent() != null ? commonResponse.getContent().size() : 0;

                        viewBinding.pbLoader.setVisibility(View.GONE);
                        viewBinding.nodataView.getRoot().setVisibility(View.VISIBLE);
                        viewBinding.lrShimmer.setVisibility(View.GONE);
                        hasMoreViewed = commonResponse.isShowMore();

                        // A non-empty page at index 0 replaces the list and reattaches
                        // viewedAdapter, and a later page is appended. On an empty page the empty
                        // state shows only if nothing is loaded, so with 20 items an empty page 1
                        // keeps all 20 on screen.
                        if (commonResponse.getContent() != null && commonResponse.getContent().size() > 0) {
                            setEmptyState(false);
                            if (viewedPageIndex == 0)
                                viewedList.clear();
                            viewedList.addAll(commonResponse.getContent());
                            viewBinding.mRecyclerView.setVisibility(View.VISIBLE);
                            placeholderLayout.setVisibility(View.GONE);
                            if (viewedPageIndex == 0)
                                viewBinding.mRecyclerView.setAdapter(viewedAdapter);
                            viewedAdapter.notifyDataSetChanged();
                        }else if (viewedList.size() == 0) {
                            setEmptyState(true);
                        }
                        // The whole current list is serialised with Gson, not just this page, so
                        // the cache always matches what the viewed tab shows after a response.
                        saveListData(ProfileDocVideoFragment.this,"viewed_doc_video_data_list", new Gson().toJson(viewedList));

                        // Reset so that a later call without a new reload request appends or
                        // replaces by page and does not clear first.
                        isLoading = false;
                        // The study activity link appears only when at least one viewed item
                        // exists.
                        if (viewedList.size() > 0)
                            viewBinding.tvViewStudyActivity.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        viewBinding.pbLoader.setVisibility(View.GONE);
                        if (isAdded()) {
                            if (viewedAdapter == null) {
                                checkBoxLayout.setVisibility(View.GONE);
                            }
                            if (viewedList.size() != 0) {
                                placeholderLayout.setVisibility(View.GONE);
                            } else {
                                setEmptyState(true);
                            }
                            // Drop a trailing null placeholder item, if any
                            if (viewedList.size() > 0) {
                                if (viewedList.get(viewedList.size() - 1) == null) {
                                    viewedList.remove(viewedList.size() - 1);
                                    // The notifications use the reduced size. Removing the last of
                                    // 6 items leaves 5, so position 5 is reported as removed and a
                                    // change of 5 items is reported from position 4.
                                    viewedAdapter.notifyItemRemoved(viewedList.size());
                                    viewedAdapter.notifyItemRangeChanged(viewedList.size() - 1, viewedList.size());
                                }
                            }
                            isLoading = false;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike the viewed load, this method never clears ratedList and never resets ratedPageIndex.
     * A non-empty response always appends, and the adapter is reattached only when ratedPageIndex
     * is 0.
     */
    public final void loadRatedContent(){
        CommonParams.Builder builder = androidx.activity.b.commonParamsOf("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getToken(), "token");
        CommonParams commonParams = androidx.compose.animation.core.h1.d(ratedPageIndex, builder, "page", builder);
        userCacheManager.getToken();
        RestClient.getRxApi().getRatedContent(commonParams.getMap()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<CommonResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CommonResponse commonResponse) {

                        // Rated responses also increment the viewed response counter.
                        viewedResponseCount++;
                        int resCount = commonResponse.getContent() != null ? commonResponse.getContent().size() : 0;

                        viewBinding.nodataView.getRoot().setVisibility(View.VISIBLE);
                        viewBinding.pbLoader.setVisibility(View.GONE);
                        viewBinding.lrShimmer.setVisibility(View.GONE);

                        hasMoreRated = commonResponse.isShowMore();

                        // Items are appended before the empty state is hidden, so the list is
                        // populated by the time the RecyclerView becomes visible.
                        if (commonResponse.getContent() != null && commonResponse.getContent().size() > 0) {
                            ratedList.addAll(commonResponse.getContent());
                            setEmptyState(false);
                            placeholderLayout.setVisibility(View.GONE);
                            if (ratedPageIndex == 0)
                                viewBinding.mRecyclerView.setAdapter(ratedAdapter);
                            ratedAdapter.notifyDataSetChanged();
                            viewBinding.mRecyclerView.setVisibility(View.VISIBLE);
                        }else if (ratedList.size() == 0) {
                            setEmptyState(true);
                        }

                        isLoading = false;
                        if (ratedList.size() > 0)
                            viewBinding.tvViewStudyActivity.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The whole error path, including hiding the loader, runs only while the
                        // fragment is attached.
                        if (isAdded()) {
                            viewBinding.pbLoader.setVisibility(View.GONE);
                            if (ratedAdapter == null) {
                                checkBoxLayout.setVisibility(View.GONE);
                            }
                            // Drop a trailing null placeholder item, if any
                            if (ratedList.size() > 0) {
                                if (ratedList.get(ratedList.size() - 1) == null) {
                                    ratedList.remove(ratedList.size() - 1);
                                    // Uses the same reduced-size arithmetic as the viewed error
                                    // path: 6 items become 5, removal is reported at 5, and a
                                    // change is reported from position 4.
                                    ratedAdapter.notifyItemRemoved(ratedList.size());
                                    ratedAdapter.notifyItemRangeChanged(ratedList.size() - 1, ratedList.size());
                                }
                            }
                            isLoading = false;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onClick(View view) {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // Logged once for every tab click, before the id is checked.
        firebaseAnalytics.logEvent("MyProfile_DocsVids_filter_click", null);

        if (view.getId() == R.id.tvRated) {
            viewBinding.tvViewStudyActivity.setVisibility(View.GONE);
            selectedFilter = 1;
            // loadRatedContent does not read isLoading, but its callbacks set it back to false.
            isLoading = true;
            viewBinding.tvRated.setSelected(true);
            viewBinding.tvViewed.setSelected(false);
            viewBinding.tvSaved.setSelected(false);
            // Rated is fetched only while its list is empty. After that the tab reattaches
            // ratedAdapter and refreshes it without a network call.
            if(ratedList.size()==0) {
                viewBinding.lrShimmer.setVisibility(View.VISIBLE);
                viewBinding.mRecyclerView.setVisibility(View.GONE);
                viewBinding.nodataView.getRoot().setVisibility(View.INVISIBLE);
                loadRatedContent();
            }
            else {
                setEmptyState(false);
                viewBinding.tvViewStudyActivity.setVisibility(View.VISIBLE);
                viewBinding.mRecyclerView.setAdapter(ratedAdapter);
                ratedAdapter.notifyDataSetChanged();
            }
        }

        if (view.getId() == R.id.tvViewed) {
            viewBinding.tvViewStudyActivity.setVisibility(View.GONE);
            selectedFilter = 0;
            // With isLoading set, an empty viewed list leads to a full reload from page 0.
            isLoading = true;
            viewBinding.tvRated.setSelected(false);
            viewBinding.tvViewed.setSelected(true);
            viewBinding.tvSaved.setSelected(false);
            // A loaded viewed list is shown again without a request, so switching tabs does not
            // refresh it.
            if(viewedList.size()>0) {
                setEmptyState(false);
                viewBinding.tvViewStudyActivity.setVisibility(View.VISIBLE);
                viewBinding.mRecyclerView.setAdapter(viewedAdapter);
                viewedAdapter.notifyDataSetChanged();
            }else {
                viewBinding.lrShimmer.setVisibility(View.VISIBLE);
                viewBinding.nodataView.getRoot().setVisibility(View.INVISIBLE);
                viewBinding.mRecyclerView.setVisibility(View.GONE);
                loadViewedContent();
            }
        }

        // Saved sets no isLoading. Its request uses the callback API instead of RxJava, and
        // SavedListResolver receives this fragment, the activity and the parameters' string form.
        if (view.getId() == R.id.tvSaved) {
            selectedFilter = 2;
            final int resCount = viewedList.size();
            viewBinding.tvViewStudyActivity.setVisibility(View.GONE);
            viewBinding.tvRated.setSelected(false);
            viewBinding.tvViewed.setSelected(false);
            viewBinding.tvSaved.setSelected(true);
            // The saved adapter is notified and then reattached, which shows the saved list
            // without a new request.
            if (savedList.size() > 0) {
                setEmptyState(false);
                viewBinding.tvViewStudyActivity.setVisibility(View.VISIBLE);
                savedAdapter.notifyDataSetChanged();
                viewBinding.mRecyclerView.setAdapter(savedAdapter);
            } else {
                // Before the request, the shimmer shows, the empty view is made invisible and the
                // list is hidden, and the progress wheel starts spinning.
                viewBinding.lrShimmer.setVisibility(View.VISIBLE);
                viewBinding.nodataView.getRoot().setVisibility(View.INVISIBLE);
                viewBinding.mRecyclerView.setVisibility(View.GONE);
                if (savedList.size() == 0) {
                    progressWheel.startSpinning();
                    progressWheel.setVisibility(View.VISIBLE);
                }
                CommonParams.Builder builder = androidx.activity.b.commonParamsOf("YOUR_API_KEY", "apiKey");
                CommonParams commonParams = androidx.compose.animation.core.f.putTokenAndBuild(userCacheManager, builder, "token", builder);
                RestClient.getApi().getDocAndVideoSavedContent(commonParams.getMap())
                        .enqueue(new SavedListResolver(this, getActivity(), commonParams.toString()));
            }
        }
    }

    /**
     * true hides the list, the shimmer and the study link, and shows rlNodata with a message
     * chosen by selectedFilter. false only hides rlNodata and shows the list; the shimmer and the
     * loader stay as the callers set them.
     */
    public final void setEmptyState(boolean isEmpty){
        if(isEmpty){
            viewBinding.tvViewStudyActivity.setVisibility(View.GONE);
            viewBinding.lrShimmer.setVisibility(View.GONE);
            viewBinding.mRecyclerView.setVisibility(View.GONE);
            viewBinding.rlNodata.setVisibility(View.VISIBLE);
            viewBinding.nodataView.ivNoData.setImageResource(R.drawable.ic_oops_icon);
            viewBinding.nodataView.tvAction.setVisibility(View.VISIBLE);
            // The text is cleared first. When context is still null, or selectedFilter is outside
            // 0 to 2, the message stays empty and does not keep an earlier tab's text.
            viewBinding.nodataView.tvNoData.setText("");
            if(context!=null) {
                viewBinding.nodataView.tvAction.setText(context.getString(R.string.start_learning));
                // Viewed keeps the start-learning action. Rated and saved swap it for
                // continue-learning and show their own message.
                switch (selectedFilter)
                {
                    case 0:
                        viewBinding.nodataView.tvNoData.setText(context.getString(R.string.you_havnt_view_any_vid_doc));
                        break;
                    case 1:
                        viewBinding.nodataView.tvAction.setVisibility(View.VISIBLE);
                        viewBinding.nodataView.tvAction.setText(context.getString(R.string.continue_learning));
                        viewBinding.nodataView.tvNoData.setText(context.getString(R.string.you_havnt_rated_any_vid_doc));
                        break;
                    case 2:
                        viewBinding.nodataView.tvAction.setVisibility(View.VISIBLE);
                        viewBinding.nodataView.tvAction.setText(context.getString(R.string.continue_learning));
                        viewBinding.nodataView.tvNoData.setText(context.getString(R.string.you_havnt_saved_any_vid_doc));
                }
            }


            // The listener is set again on each empty call. Filters 0, 1 and 2 all open
            // RecommendedCourseActivity, and any other value does nothing.
            viewBinding.nodataView.tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (selectedFilter)
                    {
                        case 0:
                            startActivity(new Intent(getActivity(), RecommendedCourseActivity.class));
                            break;
                        case 1:
                        case 2:
                            startActivity(new Intent(getActivity(), RecommendedCourseActivity.class));
                            break;
                    }
                }
            });
        }else{
            // Showing the list here does not load data. The caller must already have set the
            // adapter or be waiting for a response.
            viewBinding.rlNodata.setVisibility(View.GONE);
            viewBinding.mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Upserts one cache row. The row URI is the provider's CONTENT_URI with listName appended. A
     * null cursor or a row count of 0 leads to an insert on the base URI, and anything else leads
     * to an update on the row URI. Nothing happens once the fragment has no activity. Any
     * exception is printed and swallowed, so a failed cache write never stops the response handler
     * that called this.
     */
    public static void saveListData(ProfileDocVideoFragment context, String listName, String data) {
        try {
            ContentValues values = new ContentValues();
            values.put("list_name", listName);
            values.put("list_data", data);

            // Only list_name is projected, because the query only checks whether the row exists.
            String[] projection = {"list_name"};

            Uri listNameUri = Uri.withAppendedPath(CacheTableContract.CacheTableEntry.CONTENT_URI, listName);
            if(context.getActivity()!=null)
            {
                Cursor cursor = context.getActivity().getContentResolver().query(listNameUri, projection, null, null, null);
                // The cursor is closed on both branches before the write, including when it is
                // non-null with no rows.
                if (cursor == null || cursor.getCount() == 0) {
                    if (cursor != null)
                        cursor.close();
                    context.getActivity().getContentResolver().insert(CacheTableContract.CacheTableEntry.CONTENT_URI, values);
                }else {
                    cursor.close();
                    context.getActivity().getContentResolver().update(listNameUri, values, null, null);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
