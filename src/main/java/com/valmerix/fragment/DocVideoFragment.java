/*
 * Shows a user's viewed, rated and saved docs and videos in one RecyclerView, with three tab views
 * that swap which adapter that RecyclerView shows. onCreateView binds and checks the layout,
 * builds one adapter per list and registers two local broadcast receivers. It then asks a view
 * model for the viewed list cached under "viewed_doc_video_data_list" and follows with a network
 * fetch. Viewed and rated pages come from RxJava requests handled on the main thread, and saved
 * items come from an enqueued Retrofit call. The shared needsReload flag, the page counters and
 * the static selectedTab tie the tab clicks, the loaders and showEmptyState together, and each
 * viewed response writes the whole viewed list back to a content provider.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.StudyActivity;
import com.valmerix.adapter.SavedDocVidListAdapter;
import com.valmerix.adapter.ViewedContentAdapter;
import com.valmerix.databinding.FragmentDocVideoBinding;
import com.valmerix.databinding.NoDataBinding;
import com.valmerix.databinding.WatermarkBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.SavedDocVid;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.ViewedContent;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.contract.ListDataContract;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registers itself as the click listener for the three tab views; the other buttons use their own
 * listeners.
 */
public class DocVideoFragment extends Fragment implements View.OnClickListener {
    public FragmentDocVideoBinding binding;
    public Context context;
    /**
     * Set by tab clicks, both broadcast receivers and the try-again button, and read only by
     * loadViewedContent, which then restarts from page 0 with an empty list. Each viewed or rated
     * response or error sets it back to false, so a later call without a new request appends
     * instead.
     */
    public boolean needsReload = false;

    public int ratedPageSize;
    public int savedPage;
    public int viewedPageSize;
    public ViewedContentAdapter viewedAdapter;
    public ViewedContentAdapter ratedAdapter;
    public ArrayList<ViewedContent> viewedItems;
    public ArrayList<ViewedContent> ratedItems;
    public ArrayList<SavedDocVid> savedItems;
    public UserCacheManager userCache;
    public LinearLayout filterLayout;
    public LinearLayout noInternetLayout;
    public ProgressWheel progressWheel;
    public RelativeLayout placeholderLayout;
    public TextView placeholderText;
    public long lastRefreshTime;
    public SavedDocVidListAdapter savedAdapter;
    /**
     * Copied from response.hasMore() on each viewed response; nothing in this class reads it.
     */
    public boolean viewedHasMore = true;
    /**
     * Reset to 1 on a reload and incremented once in each successful onNext, of both the viewed
     * and the rated request.
     */
    public int viewedPageCount = 1;
    /**
     * Page number sent with the viewed request. At 0, onNext replaces the list and attaches the
     * viewed adapter; at any other value it only appends.
     */
    public int viewedPage = 0;
    public boolean ratedHasMore = true;
    public int ratedPage = 0;
    /**
     * Static, so its value is shared by every instance of this fragment. 0 is viewed, 1 is rated
     * and 2 is saved, and showEmptyState picks its empty-panel text from it.
     */
    public static int selectedTab = 0;

    public HashMap<String, ArrayList<Test>> testsByCourse;
    /**
     * Parsed from a JSON preference in onCreateView; it is null when that preference is absent.
     */
    public ArrayList<Course> unattemptedTestCourses;
    public SharedPreferences prefs;

    public RecyclerView secondaryRecycler;
    public RecyclerView tertiaryRecycler;
    public TextView headerText;
    public RecyclerView mainRecycler;
    public FirebaseAnalytics analytics;
    public ArrayList itemList;

    /**
     * Registered for "profile_updated" in onCreateView and unregistered in onDestroyView. It
     * always reloads the viewed list from page 0, whichever tab is selected.
     */
    public final BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (userCache.getUser() != null)
                userCache.getUser().getUserId();
            needsReload = true;
            loadViewedContent();
        }
    };

    /**
     * Registered for "question_deleted". Like the profile receiver, it forces a full viewed reload
     * through needsReload.
     */
    public final BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            needsReload = true;
            loadViewedContent();
        }
    };

    public DocVideoFragment() {
        new Handler();
        itemList = new ArrayList<>();
    }

    /**
     * Upserts one row keyed by listName through the content provider. A query on the base URI with
     * listName appended decides between an update of that row and an insert into the base URI. The
     * method is static and takes the fragment, so the Rx callback can call it with
     * DocVideoFragment.this.
     */
    public static void saveListData(DocVideoFragment fragment, String listName, String listData) {
        try {
            ContentValues values = new ContentValues();
            values.put("list_name", listName);
            values.put("list_data", listData);
            String[] projection = {"list_name"};
            Uri contentUri = ListDataContract.CONTENT_URI;
            Uri uri = Uri.withAppendedPath(contentUri, listName);
            // When the fragment is detached there is no ContentResolver, so nothing is written and
            // the call returns without error.
            if (fragment.getActivity() != null) {
                Cursor cursor = fragment.getActivity().getContentResolver().query(uri, projection, null, null, null);
                // A non-empty cursor means a row for this name exists, so it is updated. Either
                // branch closes the cursor before writing.
                if (cursor != null && cursor.getCount() != 0) {
                    cursor.close();
                    fragment.getActivity().getContentResolver().update(uri, values, null, null);
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // The insert goes to the base URI, so only the list_name value in values
                    // identifies the new row.
                    fragment.getActivity().getContentResolver().insert(contentUri, values);
                }
            }
        } catch (Exception e) {
            // Any failure in the query or the write is only printed; callers get no signal, and
            // the cache simply keeps its previous content.
            e.printStackTrace();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        if (isAdded() && getActivity() != null) {
            analytics.logEvent("MyProfile_DocsVids_filter_click", null);
            // Rated tab: the list is fetched only while ratedItems is empty. For example, with 15
            // rated items already loaded, a click just reattaches ratedAdapter with no request.
            if (view.getId() == R.id.tvRated) {
                binding.tvViewStudyActivity.setVisibility(View.GONE);
                selectedTab = 1;
                // loadRatedContent does not read this flag; it only affects the next
                // loadViewedContent call.
                needsReload = true;
                binding.tvRated.setSelected(true);
                binding.tvViewed.setSelected(false);
                binding.tvSaved.setSelected(false);
                ratedItems.size();
                if (ratedItems.size() == 0) {
                    binding.lrShimmer.setVisibility(View.VISIBLE);
                    binding.mRecyclerView.setVisibility(View.GONE);
                    binding.nodataView.rootView.setVisibility(View.INVISIBLE);

                    loadRatedContent();
                } else {
                    showEmptyState(false);
                    binding.tvViewStudyActivity.setVisibility(View.VISIBLE);
                    binding.mRecyclerView.setAdapter(ratedAdapter);
                    ratedAdapter.notifyDataSetChanged();
                }
            }
            // Viewed tab: needsReload is set first, so when the list is empty the fetch below
            // clears it and starts again from page 0.
            if (view.getId() == R.id.tvViewed) {
                binding.tvViewStudyActivity.setVisibility(View.GONE);
                selectedTab = 0;
                needsReload = true;
                binding.tvRated.setSelected(false);
                binding.tvViewed.setSelected(true);
                binding.tvSaved.setSelected(false);
                viewedItems.size();
                if (viewedItems.size() > 0) {
                    showEmptyState(false);
                    binding.tvViewStudyActivity.setVisibility(View.VISIBLE);
                    binding.mRecyclerView.setAdapter(viewedAdapter);
                    viewedAdapter.notifyDataSetChanged();
                } else {
                    binding.lrShimmer.setVisibility(View.VISIBLE);
                    binding.nodataView.rootView.setVisibility(View.INVISIBLE);
                    binding.mRecyclerView.setVisibility(View.GONE);
                    loadViewedContent();
                }
            }
            // Saved tab: unlike the other two, it leaves needsReload unchanged and starts the
            // spinning progress wheel while its request runs.
            if (view.getId() == R.id.tvSaved) {
                selectedTab = 2;
                viewedItems.size();
                binding.tvViewStudyActivity.setVisibility(View.GONE);
                binding.tvRated.setSelected(false);
                binding.tvViewed.setSelected(false);
                binding.tvSaved.setSelected(true);
                if (savedItems.size() > 0) {
                    showEmptyState(false);
                    binding.tvViewStudyActivity.setVisibility(View.VISIBLE);
                    // The adapter is notified before it is attached; attaching it makes the
                    // RecyclerView bind its current items anyway.
                    savedAdapter.notifyDataSetChanged();
                    binding.mRecyclerView.setAdapter(savedAdapter);
                } else {
                    binding.lrShimmer.setVisibility(View.VISIBLE);
                    binding.nodataView.rootView.setVisibility(View.INVISIBLE);
                    binding.mRecyclerView.setVisibility(View.GONE);
                    if (savedItems.size() == 0) {
                        progressWheel.startSpinning();
                        progressWheel.setVisibility(View.VISIBLE);
                    }
                    CommonParams.Builder commonParams = androidx.activity.b.f("apiKey", "YOUR_API_KEY");
                    CommonParams params = androidx.compose.foundation.W.f(userCache, commonParams, "token", commonParams);
                    // The response is handled by SavedContentCallback, which receives this
                    // fragment, the activity and the request's parameter string.
                    RestClient.getApiService().getDocAndVideoSavedContent(params.getMap()).enqueue(new SavedContentCallback(this, getActivity(), params.toString()));
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root.
        View view = getLayoutInflater().inflate(R.layout.fragment_doc_video, null, false);
        // Binds the layout's views; a missing required view ends in the exception below.
        FragmentDocVideoBinding bound = null;
        RelativeLayout rootLayout = null;
        // Holds the ID being checked. When a lookup returns null the labeled block is left, and
        // the exception below names that ID. For example, if tvSaved is absent, the message
        // carries R.id.tvSaved's resource name.
        int missingId = R.id.cbAll;
        requiredViews:
        {
            // The six check boxes, fab, hsvFilter, llCheckBox and llHeader are only checked for
            // presence; the views found are not kept.
            if ((CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) == null) break requiredViews;
            missingId = R.id.cbAnswers;
            if ((CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) == null) break requiredViews;
            missingId = R.id.cbCourses;
            if ((CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) == null) break requiredViews;
            missingId = R.id.cbDocsVideos;
            if ((CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) == null) break requiredViews;
            missingId = R.id.cbQuestions;
            if ((CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) == null) break requiredViews;
            missingId = R.id.cbTests;
            if ((CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) == null) break requiredViews;
            missingId = R.id.fab;
            if ((FloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) == null) break requiredViews;
            missingId = R.id.hsvFilter;
            if ((HorizontalScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) == null) break requiredViews;
            missingId = R.id.llCheckBox;
            if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) == null) break requiredViews;
            missingId = R.id.llHeader;
            if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) == null) break requiredViews;
            missingId = R.id.lrShimmer;
            LinearLayout lrShimmer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (lrShimmer == null) break requiredViews;
            missingId = R.id.mRecyclerView;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (recyclerView == null) break requiredViews;
            missingId = R.id.nodataView;
            View nodataRoot = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (nodataRoot == null) break requiredViews;
            // The nodata include gets its own nested binding, reached later as binding.nodataView.
            NoDataBinding nodataBinding = NoDataBinding.bind(nodataRoot);
            missingId = R.id.pbLoader;
            ProgressBar pbLoader = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (pbLoader == null) break requiredViews;
            missingId = R.id.rlNodata;
            RelativeLayout rlNodata = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (rlNodata == null) break requiredViews;
            missingId = R.id.tvRated;
            TextView tvRated = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (tvRated == null) break requiredViews;
            missingId = R.id.tvSaved;
            TextView tvSaved = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (tvSaved == null) break requiredViews;
            missingId = R.id.tvViewStudyActivity;
            TextView tvViewStudyActivity = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (tvViewStudyActivity == null) break requiredViews;
            missingId = R.id.tvViewed;
            TextView tvViewed = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (tvViewed == null) break requiredViews;
            missingId = R.id.watermark;
            View watermark = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (watermark == null) break requiredViews;
            // The watermark include is bound, but its binding is not kept.
            WatermarkBinding.bind(watermark);
            // The root of fragment_doc_video must be a RelativeLayout; any other root type throws
            // ClassCastException here.
            rootLayout = (RelativeLayout) view;
            bound = new FragmentDocVideoBinding(rootLayout, lrShimmer, recyclerView, nodataBinding, pbLoader, rlNodata,
                    tvRated, tvSaved, tvViewStudyActivity, tvViewed);
        }
        // bound stays null only when some break above ran, so reaching the assignment below means
        // every required view exists.
        if (bound == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        binding = bound;
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (getArguments() != null) {
            getArguments().getString("userId", "");
            getArguments().getString("joining_date", "");
        }

        userCache = new UserCacheManager(getActivity());
        viewedItems = new ArrayList<>();
        savedItems = new ArrayList<>();
        ratedItems = new ArrayList<>();
        // rootLayout is non-null here because bound was built from it.
        this.filterLayout = rootLayout.findViewById(R.id.llCheckBox);
        this.noInternetLayout = rootLayout.findViewById(R.id.llNoInternet);
        this.mainRecycler = rootLayout.findViewById(R.id.mRecyclerView);

        // Try-again forces a full reload of the viewed list from page 0.
        TextView tvTryAgain = rootLayout.findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                needsReload = true;
                binding.tvViewed.setSelected(true);
                loadViewedContent();

            }
        });
        // The saved tab starts hidden, but its click listener is still registered below.
        binding.tvSaved.setVisibility(View.GONE);
        progressWheel = rootLayout.findViewById(R.id.progress_wheel);
        placeholderLayout = rootLayout.findViewById(R.id.rlPlaceholder);
        placeholderText = rootLayout.findViewById(R.id.tvPlaceholder);
        placeholderText.setText(getString(R.string.no_more_feed_for_today));
        binding.tvRated.setOnClickListener(this);
        binding.tvSaved.setOnClickListener(this);
        binding.tvViewed.setOnClickListener(this);
        analytics = FirebaseAnalytics.getInstance(getActivity());
        binding.tvViewStudyActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("MyProfile_DocsVid_study_activity", null);
                startActivity(new Intent(context, StudyActivity.class));
            }
        });
        binding.tvViewed.setSelected(true);
        this.mainRecycler.setLayoutManager(new WrapContentLinearLayoutManager(1));
        if (userCache.getUser() != null)
            userCache.getUser();
        // The adapters are built over the list fields, and the load methods change those same
        // lists and then notify the adapters.
        this.viewedAdapter = new ViewedContentAdapter(getActivity(), this.viewedItems);
        this.ratedAdapter = new ViewedContentAdapter(getActivity(), this.ratedItems);
        SavedDocVidListAdapter savedDocVidListAdapter = new SavedDocVidListAdapter(getActivity(), this.savedItems, binding.mRecyclerView);
        this.savedAdapter = savedDocVidListAdapter;
        // The viewed list is the default tab, matching tvViewed being selected and selectedTab's
        // initial 0.
        this.mainRecycler.setAdapter(this.viewedAdapter);
        // These two registrations are undone in onDestroyView, so each new view registers its
        // receivers again.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.questionDeletedReceiver, new IntentFilter("question_deleted"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.profileUpdatedReceiver, new IntentFilter("profile_updated"));
        // mainRecycler was looked up with the same ID as binding.mRecyclerView, so this reads the
        // manager set above; the cast needs that manager to be a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.mRecyclerView.getLayoutManager();
        // Scroll events go to DocVideoScrollListener, which receives this fragment and the layout
        // manager.
        binding.mRecyclerView.addOnScrollListener(new DocVideoScrollListener(this, layoutManager));
        // viewedItems was just created empty above, so the cache-then-network load runs when the
        // view is created.
        if (this.viewedItems.size() == 0) {
            // The view model is scoped to this fragment. Its key is the one saveListData writes
            // after each viewed response, so the last saved viewed list is offered before the
            // network answers.
            DiscussTabViewModel itemsViewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
            itemsViewModel.loadListData("viewed_doc_video_data_list");

            // The view is the lifecycle owner here, so this observer is removed when the view is
            // destroyed. Each emission, including a later one, starts
            // another viewed fetch.
            itemsViewModel.listData.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<ArrayList<ViewedContent>>() {

                @Override
                public void onChanged(ArrayList<ViewedContent> viewedItemsCache) {
                    // A null or empty cache leaves viewedItems untouched. Either way a fetch
                    // follows, and because viewedPage is 0 a non-empty server page replaces the
                    // cached items. An empty server page keeps them, since the empty panel only
                    // shows when the list is empty.
                    if (viewedItemsCache != null && viewedItemsCache.size() != 0) {
                        viewedItems.clear();
                        viewedItems.addAll(viewedItemsCache);
                    }
                    loadViewedContent();
                }
            });
        }
        // Opens JoinNewCourseActivity with all-courses and category-courses flags set and default
        // selection off.
        binding.nodataView.tvExploreCourses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                analytics.logEvent("MyProfile_DocVidTab_explrCrs", null);
                bundle.putBoolean("default_selection", false);
                bundle.putBoolean("show_all_courses", true);
                bundle.putBoolean("show_category_courses", true);
                Intent intent = new Intent(getActivity(), JoinNewCourseActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Docs and videos open the same RecommendedDocActivity and differ only in the boolean
        // extra, "recommended" or "viewed".
        binding.nodataView.tvViewDocs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("recommended", true);
                analytics.logEvent("MyProfile_DocVidTab_viewDoc", null);
                Intent intent = new Intent(requireActivity(), RecommendedDocActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        binding.nodataView.tvAction.setOnClickListener(new NoDataActionClickListener(this));
        binding.nodataView.tvViewVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("viewed", true);
                analytics.logEvent("MyProfile_DocVidTab_viewVid", null);
                Intent intent = new Intent(requireActivity(), RecommendedDocActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The TypeToken keeps the generic element type that erasure would otherwise lose, so Gson
        // builds Course objects.
        Type type = new TypeToken<ArrayList<Course>>() {
        }.getType();
        // Gson returns null for a null JSON string, so a missing preference leaves
        // unattemptedTestCourses null.
        unattemptedTestCourses = new Gson().fromJson(prefs.getString("unattemptedTestCourses", null), type);
        return rootLayout;
    }

    @Override
    public final void onDestroyView() {
        // LocalBroadcastManager needs a context, so unregistering happens only while an activity
        // is attached.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.questionDeletedReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.profileUpdatedReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * With z true, shows the doc-and-video empty panel and hides the list, shimmer and
     * study-activity link. With z false, it only hides the panel and shows the list, leaving the
     * shimmer and link as they are.
     */
    public final void showEmptyState(boolean z) {
        if (z) {
            binding.tvViewStudyActivity.setVisibility(View.GONE);
            binding.lrShimmer.setVisibility(View.GONE);
            binding.mRecyclerView.setVisibility(View.GONE);
            binding.rlNodata.setVisibility(View.VISIBLE);
            binding.nodataView.defaultLayout.setVisibility(View.GONE);
            binding.nodataView.docVideoLayout.setVisibility(View.VISIBLE);
            binding.nodataView.tvStartLearning.setVisibility(View.GONE);
            binding.nodataView.otherActionLayout.setVisibility(View.GONE);
            Context context2 = this.context;
            // Texts are set only while a context is held, which onAttach provides. Without one,
            // the panel shows whatever text it had before.
            if (context2 != null) {
                binding.nodataView.tvStartLearning.setText(context2.getString(R.string.start_learning));
                // Picks titles from selectedTab: 0 keeps the start_learning label and uses viewed
                // text, while 1 and 2 switch the label to continue_learning with rated or saved
                // text. Any other value leaves the previous title and subtitle.
                int i = selectedTab;
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            binding.nodataView.tvStartLearning.setText(this.context.getString(R.string.continue_learning));
                            binding.nodataView.tvTitle.setText("No saved doc or video yet");
                            binding.nodataView.tvSubtitle.setText("Your saved docs and videos will appear over here.");
                        }
                    } else {
                        binding.nodataView.tvStartLearning.setText(this.context.getString(R.string.continue_learning));
                        binding.nodataView.tvTitle.setText("No rated doc or video yet");
                        binding.nodataView.tvSubtitle.setText("Your rated docs and videos will appear over here.");
                    }
                } else {
                    binding.nodataView.tvTitle.setText("No viewed doc or video yet");
                    binding.nodataView.tvSubtitle.setText("Your viewed docs and videos will appear over here.");
                }
            }
            // The listener is attached even though tvStartLearning was hidden just above.
            binding.nodataView.tvStartLearning.setOnClickListener(new StartLearningClickListener(this));
            return;
        }
        binding.rlNodata.setVisibility(View.GONE);
        binding.mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * This first hides the empty panel. With needsReload set, the page counters are reset and the
     * list is cleared before the request is built. Results for page 0 replace viewedItems and
     * later pages are appended. The
     * adapter is attached only for page 0; later pages expect it to be attached already.
     */
    public final void loadViewedContent() {
        // Hiding the empty panel first keeps a stale empty state off screen while the request
        // runs.
        showEmptyState(false);
        if (needsReload) {
            viewedPageCount = 1;

            viewedItems.clear();
            viewedPage = 0;
        }

        final CommonParams.Builder commonParams = androidx.activity.b.f("apiKey", "YOUR_API_KEY");
        commonParams.add(userCache.getToken(), "token");
        // viewedPage is read when the request is built, so a change to it afterwards does not
        // affect this request.
        final CommonParams params = androidx.appcompat.graphics.drawable.d.addAndBuild(viewedPage, commonParams, "page", commonParams);
        // The request runs on the IO scheduler and results are delivered on the main thread, where
        // the views can be changed.
        RestClient.getRxApiService().getViewedContent(params.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.core.Observer<CommonResponse<ViewedContent>>() {
                    @Override
                    public void onError(Throwable th) {
                        // The loader is hidden before the isAdded check, so it is hidden even when
                        // the fragment is already detached.
                        binding.pbLoader.setVisibility(View.GONE);
                        if (isAdded()) {
                            // The filter row is hidden only when the viewed adapter does not
                            // exist.
                            if (viewedAdapter == null) {
                                filterLayout.setVisibility(View.GONE);
                            }

                            if (viewedItems.size() != 0) {
                                placeholderLayout.setVisibility(View.GONE);
                            }
                            // Drops a trailing null (loading) item and refreshes the adapter
                            if (viewedItems.size() > 0 && androidx.appcompat.view.menu.d.b(1, viewedItems) == null) {
                                androidx.appcompat.widget.M.j(1, viewedItems);
                                viewedAdapter.notifyItemRemoved(viewedItems.size());
                                viewedAdapter.notifyItemRangeChanged(viewedItems.size() - 1, viewedItems.size());
                            }
                            // Clearing the flag means the next call, such as one for a later page,
                            // appends instead of resetting.
                            needsReload = false;
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(CommonResponse<ViewedContent> response) {
                        viewedPageCount++;

                        if (response.getList() != null) {
                            response.getList().size();
                        }
                        // All loading indicators are hidden whether the page is empty or not. The
                        // empty panel's visibility itself depends on rlNodata through
                        // showEmptyState.
                        binding.pbLoader.setVisibility(View.GONE);
                        binding.nodataView.rootView.setVisibility(View.VISIBLE);
                        binding.lrShimmer.setVisibility(View.GONE);
                        viewedHasMore = response.hasMore();
                        // A non-empty page replaces the list at page 0 and otherwise appends. For
                        // example, 20 items at viewedPage 2 plus a page of 10 gives 30, while page
                        // 0 with 10 cached items and 8 returned leaves 8.
                        if (response.getList() != null && response.getList().size() > 0) {
                            showEmptyState(false);
                            if (viewedPage == 0) {
                                viewedItems.clear();
                            }
                            viewedItems.addAll(response.getList());
                            binding.mRecyclerView.setVisibility(View.VISIBLE);
                            placeholderLayout.setVisibility(View.GONE);
                            if (viewedPage == 0) {

                                binding.mRecyclerView.setAdapter(viewedAdapter);
                            }
                            viewedAdapter.notifyDataSetChanged();
                        } else if (viewedItems.size() == 0) {
                            showEmptyState(true);
                        }
                        // The whole accumulated list, every page so far, is cached. This happens
                        // even after an empty response, so the cache then holds whatever
                        // viewedItems currently contains.
                        saveListData(DocVideoFragment.this, "viewed_doc_video_data_list", new Gson().toJson(viewedItems));
                        needsReload = false;
                        if (viewedItems.size() > 0) {
                            binding.tvViewStudyActivity.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches one rated page using ratedPage. This method never clears ratedItems or resets
     * ratedPage, so every non-empty page, including page 0, is appended to what is already there.
     */
    public final void loadRatedContent() {
        final CommonParams.Builder commonParams = androidx.activity.b.f("apiKey", "YOUR_API_KEY");
        commonParams.add(userCache.getToken(), "token");
        final CommonParams params = androidx.appcompat.graphics.drawable.d.addAndBuild(ratedPage, commonParams, "page", commonParams);
        userCache.getToken();

        RestClient.getRxApiService().getRatedContent(params.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.core.Observer<CommonResponse<ViewedContent>>() {

                    @Override
                    public void onError(Throwable title) {
                        // Unlike the viewed error path, the loader is hidden only while the
                        // fragment is added.
                        if (isAdded()) {
                            binding.pbLoader.setVisibility(View.GONE);
                            if (ratedAdapter == null) {
                                filterLayout.setVisibility(View.GONE);
                            }
                            // Drops a trailing null (loading) item and refreshes the adapter
                            if (ratedItems.size() > 0 && androidx.appcompat.view.menu.d.b(1, ratedItems) == null) {
                                androidx.appcompat.widget.M.j(1, ratedItems);
                                ratedAdapter.notifyItemRemoved(ratedItems.size());
                                ratedAdapter.notifyItemRangeChanged(ratedItems.size() - 1, ratedItems.size());
                            }
                            needsReload = false;
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(CommonResponse<ViewedContent> response) {
                        viewedPageCount++;
                        if (response.getList() != null) {
                            response.getList().size();
                        }
                        binding.nodataView.rootView.setVisibility(View.VISIBLE);
                        binding.pbLoader.setVisibility(View.GONE);
                        binding.lrShimmer.setVisibility(View.GONE);
                        // Copied from response.hasMore(); nothing in this class reads it.
                        ratedHasMore = response.hasMore();
                        if (response.getList() != null && response.getList().size() > 0) {
                            ratedItems.addAll(response.getList());
                            showEmptyState(false);
                            placeholderLayout.setVisibility(View.GONE);
                            // The rated adapter is attached only for page 0. Later pages rely on
                            // it still being the RecyclerView's adapter, and a tab switch in
                            // between would leave these notifications on an adapter that is not
                            // shown.
                            if (ratedPage == 0) {
                                binding.mRecyclerView.setAdapter(ratedAdapter);
                            }
                            ratedAdapter.notifyDataSetChanged();
                            binding.mRecyclerView.setVisibility(View.VISIBLE);
                        } else if (ratedItems.size() == 0) {
                            // As with viewed, an empty response shows the panel only when no rated
                            // items are loaded.
                            showEmptyState(true);
                        }
                        needsReload = false;
                        // The study-activity link appears whenever rated items exist, even when
                        // the response itself was empty.
                        if (ratedItems.size() > 0) {
                            binding.tvViewStudyActivity.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
