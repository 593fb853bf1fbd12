/*
 * Runs the tests screen. It shows the enrolled courses that have tests, a paged list of the tests
 * the user has attempted, a practice sheet of course chapters, a subscription banner, and cached
 * weak-topic and incorrect-question carousels. onCreateView builds the binding and the one-time
 * state only once, then reattaches the click listeners each time it runs. The course list is
 * filled first from a content-provider cache through DiscussTabViewModel, then replaced by
 * loadCourses, which writes the fresh list back to that cache. loadAttemptedTests fetches the page
 * at pageIndex on an io thread and merges it on the main thread, and the View more link reveals
 * the loaded rows and fetches the next page. The public fields are shared with the listener
 * classes in this package, which read and write them directly.
 */
package com.valmerix.fragment;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.Course.ClickDispatcher;
import com.valmerix.Course.MultiClickListener;
import com.valmerix.R;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.MultiCallbackAdapter;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.adapter.AttemptedTestAdapter;
import com.valmerix.adapter.CourseListAdapter;
import com.valmerix.adapter.IncorrectQuestionAdapter;
import com.valmerix.adapter.PracticeTestAdapter;
import com.valmerix.adapter.TopicAdapter;
import com.valmerix.adapterk.ActionClickListener;
import com.valmerix.callback.CourseSelectCallback;
import com.valmerix.databinding.AdContainerBinding;
import com.valmerix.databinding.BottomSheetTestOptionsBinding;
import com.valmerix.databinding.EmptyStateBinding;
import com.valmerix.databinding.FragmentAttemptedTestBinding;
import com.valmerix.databinding.InfinityOldBinding;
import com.valmerix.databinding.PlaceholderBinding;
import com.valmerix.databinding.ReattemptTestBinding;
import com.valmerix.databinding.WeakTopicsBinding;
import com.valmerix.datamodels.CachedTestLists;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.CacheContract;
import com.valmerix.ui.activities.DiscusQuestionsActivity;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AttemptedTestFragment2 extends Fragment {
    /**
     * Compared case-insensitively with "DOCSCREEN" in updateDocScreenVisibility; with the default
     * empty value the Unattempted and Attempted tabs and the attempted panel stay hidden.
     */
    public static String screenName = "";
    public UserCacheManager userCache;
    /**
     * Zero-based page of attempted tests to request next; page 0 replaces the list, later pages
     * append to it, and the View more handler advances it.
     */
    public int pageIndex = 0;
    public CourseListAdapter courseAdapter;
    public ArrayList<Course> courses;
    /**
     * Copied from the last response's isShowMore; when false, the View more handler hides the link
     * instead of fetching.
     */
    public boolean hasMorePages = true;
    /**
     * Tests keyed by course, handed to the practice sheet's PracticeTestAdapter; loadCourseTests
     * clears it before each request.
     */
    public HashMap<String, ArrayList<Test>> testsByCourse;
    /**
     * Attempted tests gathered across pages and re-sorted after every page; the adapter may show
     * fewer of them through setItemLimit.
     */
    public final ArrayList<Test> attemptedTests = new ArrayList<>();
    public AttemptedTestAdapter attemptedAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Elapsed-realtime of the last tap in the practice sheet's course list; ChapterItemCallback
     * reads and writes it to drop taps that come within one second of each other.
     */
    public long lastClickTime;
    public FirebaseAnalytics analytics;
    /**
     * Set by PracticeTestClickListener each time the practice sheet opens, so they point at views
     * inside the newest sheet.
     */
    public RecyclerView courseList, chapterList;
    public static CourseSelectCallback sharedCourseCallback;
    /**
     * Tests picked in the practice sheet, shared with PracticeTestAdapter and cleared by
     * loadCourseTests.
     */
    public final ArrayList selectedTests = new ArrayList<>();
    public PracticeTestAdapter practiceAdapter;
    public TextView titleView;
    public AlertDialog dialog;
    /** The unlock popup of a locked unattempted test (colorspace.r); at most one is kept. */
    public AlertDialog lockedDialog;
    /** Course ids whose locked tests open without the unlock popup (colorspace.r). */
    public final ArrayList<String> unlockedCourses = new ArrayList<>();
    public int pendingIndex, pendingTotal, pendingCount;
    /**
     * Default shared preferences; onCreateView reads the weak-topic cache from them.
     */
    public SharedPreferences preferences;
    public TopicAdapter weakTopicAdapter;
    public IncorrectQuestionAdapter incorrectAdapter;
    public ArrayList weakTopicQuestions, incorrectQuestions;
    /**
     * Read once from UserCacheManager when the binding is first built; for a premium user the test
     * options sheet shows its primary option without compound drawables.
     */
    public boolean isPremium;
    public int extraFlag = 0;
    public FragmentActivity activity;
    public AlertDialog bottomDialog = null;

    /**
     * Built once in onCreateView and kept when the view is created again; it is null until then,
     * so every method that touches it must run after the first onCreateView.
     */
    public FragmentAttemptedTestBinding binding;
    /**
     * Fixed at 1, so a tap on an attempted test opens the options sheet and logs the profile
     * tests-tab event.
     */
    public final int screenType = 1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The setup inside this check runs once per fragment instance, so a returning view reuses
        // the same views, adapters and loaded data; the code after the block resets the tab
        // selection and reattaches the listeners each time.
        if (binding == null) {
            // Inflated without a parent, so the container argument is not used; bindView throws if
            // any expected child view is missing.
            binding = bindView(getLayoutInflater().inflate(R.layout.fragment_unattempted_test, null, false));
            if (getActivity() != null) {
                activity = getActivity();
            }
            analytics = FirebaseAnalytics.getInstance(activity);
            courses = new ArrayList<>();
            testsByCourse = new HashMap<>();
            layoutManager = new LinearLayoutManager(getActivity());
            userCache = new UserCacheManager(activity);
            testList = new ArrayList<>();
            preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            isPremium = userCache.isPremium();
            courseAdapter = new CourseListAdapter(activity, courses, true);
            binding.tvQuotes.setText(CommonUtil.Companion.getQuote(activity));
            courseAdapter.listener = new androidx.compose.ui.graphics.colorspace.r(this, 5);
            binding.llPlaceHolder.cvJoinCourses.setOnClickListener(new ClickDispatcher(this, 8));
            binding.llPlaceHolder.btnExplore.setOnClickListener(
                    new MultiClickListener(this, 11));

            // The ViewModel loads the cached list named "unAttempted_course_list", the same name
            // loadCourses writes to, so cached courses can appear before the network answer.
            DiscussTabViewModel viewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
            viewModel.loadCachedList("unAttempted_course_list");
            ((androidx.lifecycle.LiveData) viewModel.cachedList).observe(getActivity(), new Observer<ArrayList<Course>>() {
                @Override
                public void onChanged(ArrayList<Course> list) {
                    // A null or empty cache is ignored, so it never clears courses that are
                    // already shown.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    courses.clear();
                    courses.addAll(list);
                    courseAdapter.notifyDataSetChanged();
                    androidx.compose.foundation.w.fitListHeight(binding.lvCourses);
                }
            });

            // Starts right after the cache load; whichever non-empty result arrives later sets the
            // course list.
            loadCourses();

//       CATEGORY INFO CARD POPULATE
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
            // Both keys default to "0", so missing keys still pass the emptiness check; the banner
            // also requires cached user data for a user who is not subscribed.
            String categoryId = pref.getString("catId", "0");
            String categoryName = pref.getString("catName", "0");

            if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName)
                    && userCache.getUserData() != null && !userCache.getUserData().isSubscribed()) {
                //non-premium user
                if (!TextUtils.isEmpty(categoryName)) {
                    int index = pref.getInt("message_index", 0);
                    // A stored message_index of 2 or 5 shows the older banner and hides the new
                    // one; any other value (0 when unset) shows the new banner and hides the old
                    // one. Both paths log the same view event, with the shown title under a
                    // different key.
                    if (index == 2 || index == 5) {
                        //old card
                        binding.llInfinityBanner.llAdContainer.setVisibility(View.GONE);
                        CommonUtil.Companion.showInfinityBanner(activity,
                                binding.infinityOld.cvInfinity, binding.infinityOld.llInfinity, binding.infinityOld.tvInfinityTitle,
                                binding.infinityOld.tvInfinitySubtitle, binding.infinityOld.tvInfinityDescription,
                                binding.infinityOld.ivInfinity, binding.infinityOld.btnInfinity, binding.infinityOld.tvInfinityOffer,
                                categoryName);

                        Bundle bundle = new Bundle();
                        String text = binding.infinityOld.tvInfinityTitle.getText().toString();
                        bundle.putString("Ad_Text_old", text);
                        analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_view", bundle);
                    } else {
                        //new card
                        binding.infinityOld.getRoot().setVisibility(View.GONE);
                        CommonUtil.Companion.showInfinityBanner(activity,
                                binding.llInfinityBanner.cvInfinity, binding.llInfinityBanner.llInfinity,
                                binding.llInfinityBanner.tvInfinityTitle, binding.llInfinityBanner.tvInfinitySubtitle,
                                binding.llInfinityBanner.tvInfinityDescription, binding.llInfinityBanner.ivInfinity,
                                binding.llInfinityBanner.btnInfinity, binding.llInfinityBanner.tvInfinityOffer, categoryName);

                        Bundle bundle = new Bundle();
                        String text = binding.llInfinityBanner.tvInfinityTitle.getText().toString();
                        bundle.putString("Ad_Text", text);
                        analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_view", bundle);
                    }
                } else {
                    binding.llInfinityBanner.tvInfinityTitle.setText(R.string.all_that_you_need_to_study);
                    binding.llInfinityBanner.tvInfinitySubtitle.setText(R.string.all_tests_all_videos_all_notes);
                }
                // Both cards get the same handler and category, because either one may be the
                // visible card.
                binding.llInfinityBanner.cvInfinity.setOnClickListener(new ActionClickListener(1, this, categoryId, categoryName));
                binding.infinityOld.cvInfinity.setOnClickListener(new ActionClickListener(1, this, categoryId, categoryName));
            } else {
                // Subscribers, and users with no cached user data, see neither banner.
                binding.infinityOld.getRoot().setVisibility(View.GONE);
                binding.llInfinityBanner.llAdContainer.setVisibility(View.GONE);
            }

            // The attempted list uses the fragment's vertical layoutManager field; the carousels
            // further down get their own horizontal managers.
            binding.mRecyclerView.setLayoutManager(layoutManager);
            binding.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            AttemptedTestAdapter.AttemptedTestClickListener attemptedTestClickListener = new AttemptedTestAdapter.AttemptedTestClickListener() {
                @Override
                public void onItemClick(int i) {
                    if (screenType == 0) {
                        openTestOptions(AttemptedTestFragment2.this, i);
                        if (getActivity() != null) {
                            FirebaseAnalytics.getInstance(requireActivity()).logEvent("LearnScr_headerTestScr_attempted_click", null);
                        }
                    } else if (screenType == 1) {
                        openTestOptions(AttemptedTestFragment2.this, i);
                        FirebaseAnalytics.getInstance(requireActivity()).logEvent("MyProfile_TestsTab_test_click", null);
                    } else if (screenType == 3) {
                        FirebaseAnalytics.getInstance(requireContext()).logEvent("Discuss_hdrQues_TestQues_Test_click", null);
                        Bundle bundle = new Bundle();
                        bundle.putString("courseId", attemptedTests.get(i).getCourseId());
                        bundle.putString("testId", attemptedTests.get(i).getTestId());
                        bundle.putString("chapterid", attemptedTests.get(i).getChapterId());
                        bundle.putString("testName", attemptedTests.get(i).getTestName());
                        androidx.navigation.Navigation.findNavController(requireView()).navigate(R.id.testDiscussionFragment, bundle);
                        ((DiscusQuestionsActivity) requireContext()).setToolbarTitle("Discuss your tests", null);
                    }
                }
            };

            attemptedAdapter = new AttemptedTestAdapter(getActivity(), attemptedTests, 0, attemptedTestClickListener);
            binding.mRecyclerView.setAdapter(attemptedAdapter);
            // Requests the first page, since pageIndex starts at 0.
            loadAttemptedTests();
            binding.mRecyclerView.addOnScrollListener(new AttemptedListScrollListener(this));
        }

        // screenName is static, so its current value decides tab visibility each time the view is
        // created.
        updateDocScreenVisibility();
        // The view opens on the Unattempted tab, with the attempted panel hidden.
        binding.tvUnattempted.setSelected(true);
        binding.rlAttempted.setVisibility(View.GONE);
        binding.tvAttempted.setSelected(false);
        // Switching tabs only changes which panel is visible; no data is reloaded.
        binding.tvUnattempted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.tvUnattempted.setSelected(true);
                binding.tvAttempted.setSelected(false);
                binding.lrMainContent.setVisibility(View.VISIBLE);
                binding.rlAttempted.setVisibility(View.GONE);
                binding.cvOtherOptions.setVisibility(View.VISIBLE);

            }
        });
        binding.tvAttempted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.tvUnattempted.setSelected(false);
                binding.tvAttempted.setSelected(true);
                binding.lrMainContent.setVisibility(View.GONE);
                binding.rlAttempted.setVisibility(View.VISIBLE);
                // Missing user data is treated like a subscriber, so the re-attempt upsell stays
                // hidden; non-subscribers get the upsell and lose the vTop view.
                if (userCache.getUserData() == null || userCache.getUserData().isSubscribed()){
                    //premium user
                    binding.reattemptTest.getRoot().setVisibility(View.GONE);
                }else {
                    //non-premium user
                    binding.vTop.setVisibility(View.GONE);
                    binding.reattemptTest.getRoot().setVisibility(View.VISIBLE);
                }
            }
        });

        // Starts DynamicPopularTestActivity, with a fade transition while the activity is still
        // present.
        binding.cvDynamicTestOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("LearnScr_headerTestScr_createOwnTest", null);
                Intent i = new Intent(getActivity(), DynamicPopularTestActivity.class);
                startActivity(i);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });

        binding.cvMarkedForReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("LearnScr_headerTestScr_mark_for_review", null);
                startActivity(new Intent(getActivity(), MarkedForReviewActivity.class));
            }
        });

        // Opens the payment screen with "Attempted Tests" as its source and the loader icon flag
        // set.
        binding.reattemptTest.btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("source", "Attempted Tests");
                bundle.putBoolean("loader_icon_Invisible", true);
                Intent i1 = new Intent(getActivity(), PaymentBaseActivity.class);
                i1.putExtras(bundle);
                startActivity(i1);
            }
        });

        binding.tvVIewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reveals the rows fetched by the previous request and then requests the
                // next page, whose rows stay hidden until the next tap, because onNext sets the
                // limit only on page 0. For example, page 0 returns 20 tests and 7 show; a tap
                // shows all 20 and fetches page 1; when that page brings 20 more, a second tap
                // shows 40.
                attemptedAdapter.setItemLimit(attemptedTests.size());
                // Past 20 tests only the last page's rows are inserted: for example, 45 tests insert
                // 5 rows at 40 and 40 tests 20 rows at 20. At 20 or fewer the whole adapter is refreshed.
                if (attemptedTests.size() > 20) {
                    if (attemptedTests.size() % 20 == 0) {
                        attemptedAdapter.notifyItemRangeInserted(attemptedTests.size() - 20, 20);
                    } else {
                        attemptedAdapter.notifyItemRangeInserted(
                                attemptedTests.size() - attemptedTests.size() % 20, attemptedTests.size() % 20);
                    }
                } else {
                    attemptedAdapter.notifyDataSetChanged();
                }
                // When the last response said there are no more pages, the link disappears after
                // this final reveal.
                if (hasMorePages) {
                    pageIndex++;
                    loadAttemptedTests();
                } else {
                    binding.tvVIewMore.setVisibility(View.GONE);
                }

        }
        });
        binding.cvPracticeNdRevise.setOnClickListener(new PracticeTestClickListener(this));

        // The lists and adapters are rebuilt each time the view is created, so the carousels start
        // empty until the cache below fills them.
        incorrectQuestions = new ArrayList<>();
        weakTopicQuestions = new ArrayList<>();

        incorrectAdapter = new IncorrectQuestionAdapter(getActivity(), incorrectQuestions,1);

        weakTopicAdapter = new TopicAdapter(getActivity(), weakTopicQuestions,1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.llWeakTopics.rvWeakTopics.setLayoutManager(layoutManager);
        binding.llWeakTopics.rvIncorrectQuestions.setLayoutManager(layoutManager1);

        binding.llWeakTopics.rvWeakTopics.setAdapter(weakTopicAdapter);
        binding.llWeakTopics.rvWeakTopics.setNestedScrollingEnabled(false);
        binding.llWeakTopics.rvIncorrectQuestions.setAdapter(incorrectAdapter);
        binding.llWeakTopics.rvIncorrectQuestions.setNestedScrollingEnabled(false);

        // Cached JSON of a CachedTestLists; with nothing cached, the carousels keep the visibility
        // set in the layout.
        String jsonString = preferences.getString("weak_topic_test_caching", null);
        if (jsonString != null) {
            Gson gson = new Gson();
            CachedTestLists cachedTestLists = gson.fromJson(jsonString, new TypeToken<CachedTestLists>() {
            }.getType());
            incorrectQuestions.clear();
            weakTopicQuestions.clear();

            incorrectQuestions.addAll(cachedTestLists.getIncorrectQuestions());
            weakTopicQuestions.addAll(cachedTestLists.getWeakTopics());

            // The whole practice-and-improve block hides when both cached lists are empty.
            // Otherwise vTop and the block show, and each section shows only if its own list has
            // items, logging its view event.
            if (incorrectQuestions.size() == 0 && weakTopicQuestions.size() == 0) {
                binding.llWeakTopics.llPracticeImprove.setVisibility(View.GONE);
            } else {
                binding.vTop.setVisibility(View.VISIBLE);
                binding.llWeakTopics.llPracticeImprove.setVisibility(View.VISIBLE);
                if (weakTopicQuestions.size() != 0) {
                    if (weakTopicAdapter == null) {
                        weakTopicAdapter = new TopicAdapter(getActivity(), weakTopicQuestions,1);
                    } else {
                        weakTopicAdapter.notifyDataSetChanged();
                    }
                    binding.llWeakTopics.llWeakTopicsSection.setVisibility(View.VISIBLE);
                    if (analytics != null) {
                        analytics.logEvent("LearnScr_prac_improve_weak_view", null);
                    }
                }else {
                    binding.llWeakTopics.llWeakTopicsSection.setVisibility(View.GONE);

                }
                if (incorrectQuestions.size() != 0) {
                    if (incorrectAdapter == null) {
                        incorrectAdapter = new IncorrectQuestionAdapter(getActivity(), incorrectQuestions,1);
                    } else {
                        incorrectAdapter.notifyDataSetChanged();
                    }
                    binding.llWeakTopics.llIncorrectSection.setVisibility(View.VISIBLE);
                    if (analytics != null) {
                        analytics.logEvent("LearnScr_prac_incrct_ques_view", null);
                    }
                }else {
                    binding.llWeakTopics.llIncorrectSection.setVisibility(View.GONE);

                }

            }
        }
        return binding.rootView;
    }

    // Binds the inflated layout, failing with the id of the first missing view.
    private static FragmentAttemptedTestBinding bindView(View view) {
        int id;
        // Each lookup stores its id before the check, so a missing view breaks out of this
        // labelled block with that id and the exception names it; getting through every check
        // returns the binding.
        missingId:
        {
            id = R.id.cvDynamicTestOthers;
            CardView cvDynamicTestOthers = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cvDynamicTestOthers == null) {
                break missingId;
            }
            id = R.id.cvMarkedForReview;
            CardView cvMarkedForReview = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cvMarkedForReview == null) {
                break missingId;
            }
            id = R.id.cvOtherOptions;
            CardView cvOtherOptions = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cvOtherOptions == null) {
                break missingId;
            }
            id = R.id.cvPracticeNdRevise;
            CardView cvPracticeNdRevise = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cvPracticeNdRevise == null) {
                break missingId;
            }
            id = R.id.elvTests;
            RecyclerView elvTests = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (elvTests == null) {
                break missingId;
            }
            id = R.id.infinityOld;
            View infinityOldView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (infinityOldView == null) {
                break missingId;
            }
            // Included layouts are wrapped in their own binding classes once they are found.
            InfinityOldBinding infinityOld = InfinityOldBinding.bind(infinityOldView);
            id = R.id.llInfinityBanner;
            View infinityBannerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (infinityBannerView == null) {
                break missingId;
            }
            AdContainerBinding llInfinityBanner = AdContainerBinding.bind(infinityBannerView);
            id = R.id.llPlaceHolder;
            View placeHolderView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (placeHolderView == null) {
                break missingId;
            }
            PlaceholderBinding llPlaceHolder = PlaceholderBinding.bind(placeHolderView);
            id = R.id.llWeakTopics;
            View weakTopicsView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (weakTopicsView == null) {
                break missingId;
            }
            WeakTopicsBinding llWeakTopics = WeakTopicsBinding.bind(weakTopicsView);
            id = R.id.lrMainContent;
            LinearLayout lrMainContent = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (lrMainContent == null) {
                break missingId;
            }
            id = R.id.lrShimmerLayout;
            LinearLayout lrShimmerLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (lrShimmerLayout == null) {
                break missingId;
            }
            id = R.id.lvCourses;
            ListView lvCourses = (ListView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (lvCourses == null) {
                break missingId;
            }
            id = R.id.mRecyclerView;
            RecyclerView mRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (mRecyclerView == null) {
                break missingId;
            }
            id = R.id.nodataView;
            View noDataView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (noDataView == null) {
                break missingId;
            }
            EmptyStateBinding nodataView = EmptyStateBinding.bind(noDataView);
            id = R.id.nsvScroller;
            NestedScrollView nsvScroller = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (nsvScroller == null) {
                break missingId;
            }
            id = R.id.reattempt_test;
            View reattemptView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (reattemptView == null) {
                break missingId;
            }
            ReattemptTestBinding reattemptTest = ReattemptTestBinding.bind(reattemptView);
            id = R.id.rlAttempted;
            RelativeLayout rlAttempted = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (rlAttempted == null) {
                break missingId;
            }
            id = R.id.tvAttempted;
            TextView tvAttempted = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvAttempted == null) {
                break missingId;
            }
            // These four ids are only checked for presence; the binding does not keep them.
            id = R.id.tvChapterMenu;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.tvDynamicTestOthers;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.tvMarkedForReview;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.tvPracticeNdRevise;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.tvQuotes;
            TextView tvQuotes = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvQuotes == null) {
                break missingId;
            }
            id = R.id.tvUnattempted;
            TextView tvUnattempted = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvUnattempted == null) {
                break missingId;
            }
            id = R.id.tvVIewMore;
            TextView tvVIewMore = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvVIewMore == null) {
                break missingId;
            }
            id = R.id.vTop;
            View vTop = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (vTop == null) {
                break missingId;
            }
            // The root is cast to RelativeLayout, so the inflated layout's root must be one.
            return new FragmentAttemptedTestBinding((RelativeLayout) view, cvDynamicTestOthers, cvMarkedForReview,
                    cvOtherOptions, cvPracticeNdRevise, elvTests, infinityOld, llInfinityBanner, llPlaceHolder,
                    llWeakTopics, lrMainContent, lrShimmerLayout, lvCourses, mRecyclerView, nodataView, nsvScroller,
                    reattemptTest, rlAttempted, tvAttempted, tvQuotes, tvUnattempted, tvVIewMore, vTop);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Without a view there is nothing to focus, so no key listener is attached.
        if (getView() == null) {
            return;
        }

        // The view has to be focusable and focused before ScreenKeyListener can receive key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new ScreenKeyListener(this));
    }


    public ArrayList<Test> testList;

    /**
     * Called by ChapterItemCallback for a tapped course. It refreshes the quote, shows the shimmer
     * and empties the practice sheet's testsByCourse and selectedTests before requesting that
     * course's unattempted tests.
     */
    public static void loadCourseTests(AttemptedTestFragment2 attemptedTestFragment2, String courseId, String courseName) {
        attemptedTestFragment2.binding.tvQuotes.setText(CommonUtil.Companion.getQuote(attemptedTestFragment2.activity));
        attemptedTestFragment2.binding.lrShimmerLayout.setVisibility(View.VISIBLE);
        attemptedTestFragment2.testsByCourse.clear();
        attemptedTestFragment2.selectedTests.clear();


        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(attemptedTestFragment2.userCache.getToken(), "token");
        builder.put(courseId, "courseId");
        CommonParams requestBody = new CommonParams(builder);
        requestBody.getMap().toString();
        Bundle bundle = new Bundle();
        bundle.putString("apiname", "getUnAttemptedTestWithCourseId");
        bundle.putString("userid", "" + attemptedTestFragment2.userCache.getUserId());
        // The analytics event carries the API name and the user id, but not the token.
        attemptedTestFragment2.analytics.logEvent("UnAttemptedTestFragment", bundle);

        // The request runs on an io thread and the result arrives on the main thread. An error is
        // first passed to CourseTestsErrorConsumer and then handed to ErrorFallbackFunction(4) as
        // the fallback source; TestsSubscriber receives the course name and id.
        RestClient.getRxClient().getUnAttemptedTestWithCourseId(requestBody.getMap())
                .doOnError(new CourseTestsErrorConsumer(attemptedTestFragment2))
                .onErrorResumeNext(new ErrorFallbackFunction<>(4))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TestsSubscriber(attemptedTestFragment2, courseName,courseId));
    }
    /** Reloads the courses with tests (the placeholder's explore button, Course.MultiClickListener 11). */
    public void refreshData() {
        loadCourses();
    }

    /**
     * Fetches the attempted-tests page at pageIndex and merges it into attemptedTests on the main
     * thread.
     */
    public final void loadAttemptedTests() {
        binding.tvQuotes.setText(CommonUtil.Companion.getQuote(activity));
        // Hides any empty state left by an earlier response before the new request.
        showEmptyState(false);
        FirebaseAnalytics.getInstance(getActivity()).logEvent("apiCallForAttemptedTest", null);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(userCache.getUserId(), "UserId");

        builder.put(pageIndex, "page");
        builder.put(userCache.getToken(), "token");
        CommonParams requestBody = new CommonParams(builder);

        Bundle bundle = new Bundle();
        bundle.putString("apiname", "apiCallForAttemptedTest");
        // The session token is left out of the analytics event; the request map keeps it.
        HashMap<String, String> loggedParams = new HashMap<>(requestBody.getMap());
        loggedParams.remove("token");
        bundle.putString("params", loggedParams.toString());
        analytics.logEvent("UnAttemptedTestFragment", bundle);
        // Errors are logged as Er_atmptTest and then handed to the MultiCallbackAdapter(2)
        // fallback before they reach the observer.
        RestClient.getRxClient().getAttemptedTest(requestBody.getMap())
                .doOnError(new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable p0) throws Throwable {
                        analytics.logEvent("Er_atmptTest", null);
                    }
                })
                .onErrorResumeNext(new MultiCallbackAdapter(2))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<CommonResponse>() {
                    @Override
                    public void onNext(CommonResponse pojo) {
                        // The shimmer hides on every response, including a null one.
                        binding.lrShimmerLayout.setVisibility(View.GONE);
                        if (pojo != null) {
                            // Read before the emptiness check, so an empty page still updates
                            // whether more pages exist.
                            hasMorePages = pojo.isShowMore();
                            if (pojo.test != null && isAdded()) {
                                // An empty page shows the empty state and leaves attemptedTests
                                // and the adapter's item limit unchanged.
                                if (pojo.test.size() == 0) {
                                    showEmptyState(true);
                                    return;
                                }
                                if (pageIndex == 0) {
                                    attemptedTests.clear();
                                }
                                attemptedTests.addAll(pojo.test);
                                // The whole list is re-sorted with AttemptedTestComparator, so
                                // rows from a new page can land among the older ones.
                                Collections.sort(attemptedTests, new AttemptedTestComparator());
                                // Only page 0 sets the limit: 12 tests show 7 and keep View more,
                                // while 5 tests show all 5 and hide the link. Later pages leave
                                // the limit to the View more handler.
                                if (attemptedTests.size() > 7 && pageIndex == 0) {
                                    attemptedAdapter.setItemLimit(7);
                                } else if (pageIndex == 0) {
                                    attemptedAdapter.setItemLimit(attemptedTests.size());
                                    binding.tvVIewMore.setVisibility(View.GONE);
                                }
                                // The tabs depend on attemptedTests being non-empty, so their
                                // visibility is checked again after each merge.
                                updateDocScreenVisibility();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAdded()) {
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                    }
                });
    }

    /**
     * Requests the user's courses that have tests, shows them in lvCourses and stores them in the
     * content-provider cache that the ViewModel reads.
     */
    public final void loadCourses() {
        if (courses.size() == 0) {
            binding.llPlaceHolder.llPlaceholder.setVisibility(View.GONE);
        }

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(userCache.getToken(), "token");
        CommonParams requestBody = new CommonParams(builder);

        Bundle bundle = new Bundle();
        bundle.putString("apiname", "apiCallForCoursesList");
        // The session token is left out of the analytics event; the request map keeps it.
        HashMap<String, String> loggedParams = new HashMap<>(requestBody.getMap());
        loggedParams.remove("token");
        bundle.putString("params", loggedParams.toString());
        analytics.logEvent("UnAttemptedTestFragment", bundle);

        // ResponseResolver is given the activity, an event tag and the request text, and it calls
        // the success or failure method below.
        RestClient.getClient().getCoursesWithTests(requestBody.getMap()).enqueue(new ResponseResolver<ArrayList<Course>>(activity, "Testing_CourseHasTest", requestBody.toString()) {

            @Override
            public void success(final ArrayList<Course> list) {
                binding.lrShimmerLayout.setVisibility(View.GONE);
                binding.lrMainContent.setVisibility(View.VISIBLE);
                // With no courses, the placeholder shows the join-new-courses title, message and
                // button.
                if (list.size() == 0) {
                    binding.llPlaceHolder.cvJoinCourses.setVisibility(View.VISIBLE);
                    binding.llPlaceHolder.tvPlaceholderTitle.setText(R.string.join_new_courses);
                    binding.llPlaceHolder.llPlaceholder.setVisibility(View.VISIBLE);
                    binding.llPlaceHolder.tvPlaceholderMessage.setText(R.string.join_new_course_message);
                } else {
                    final Gson gson = new Gson();
                    Handler handler = new Handler();

                    // The cache write is posted to the current thread's message queue, so it runs
                    // after this callback has updated the list.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String json = gson.toJson(list);
                            try {
                                ContentValues values = new ContentValues();
                                values.put("list_name", "unAttempted_course_list");
                                values.put("list_data", json);
                                String[] projection = {"list_name"};
                                // The cache row is addressed by its list name under
                                // CacheContract.ListEntry.CONTENT_URI.
                                Uri uri = Uri.withAppendedPath(CacheContract.ListEntry.CONTENT_URI, "unAttempted_course_list");

                                if (activity != null) {
                                    Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
                                    // If a row for this name already exists it is updated; with no
                                    // cursor or no rows, a new row is inserted under the base URI.
                                    // Both branches close the cursor first.
                                    if ((cursor == null || cursor.getCount() == 0) != true) {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                        activity.getContentResolver().update(uri, values, null, null);
                                    } else {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                        activity.getContentResolver().insert(CacheContract.ListEntry.CONTENT_URI, values);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // courses is the same list object that the adapter and the cache observer use,
                    // so it is refilled in place rather than replaced.
                    courses.clear();
                    courses.addAll(list);

                    courseAdapter.notifyDataSetChanged();

                    androidx.compose.foundation.w.fitListHeight(binding.lvCourses);
                    System.currentTimeMillis();


                }

            }

            @Override
            public final void failure(final APIError error) {
                // On failure the shimmer also hides and the main content shows, so the placeholder
                // takes the place of the list.
                binding.lrShimmerLayout.setVisibility(View.GONE);
                binding.lrMainContent.setVisibility(View.VISIBLE);
                // The placeholder views are changed only while the fragment is attached.
                if (isAdded()) {
                    binding.llPlaceHolder.llPlaceholder.setVisibility(View.VISIBLE);
                    // Without internet only the no-internet image shows; any other error shows the
                    // server's message and a Retry button.
                    if (error.isNoInternet()) {
                        binding.llPlaceHolder.ivNoInternet.setVisibility(View.VISIBLE);
                    } else {
                        binding.llPlaceHolder.tvPlaceholderMessage.setText(error.getMessage());
                        binding.llPlaceHolder.ivNoInternet.setVisibility(View.GONE);
                        binding.llPlaceHolder.btnRetry.setText(getString(R.string.retry));
                        binding.llPlaceHolder.btnRetry.setVisibility(View.VISIBLE);
                    }
                    binding.llPlaceHolder.shimmerView.stopShimmer();
                    binding.llPlaceHolder.shimmerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens a bottom sheet for the attempted test at position, with an attempt-again option and a
     * result option.
     */
    public static void openTestOptions(AttemptedTestFragment2 fragment, final int position) {
        // A detached fragment, a position of -1 or a position past the end opens nothing.
        if (fragment.getActivity() != null && position != -1 && position < fragment.attemptedTests.size()) {
            final Test test = fragment.attemptedTests.get(position);
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
            String categoryId = pref.getString("catId", "0");
            String categoryName = pref.getString("catName", "0");

            BottomSheetDialog bottomSheetDialog =
                    new BottomSheetDialog(fragment.getActivity());

            BottomSheetTestOptionsBinding bottomSheetTestOptionsBinding = BottomSheetTestOptionsBinding.inflate(fragment.getLayoutInflater());
            bottomSheetDialog.setContentView(bottomSheetTestOptionsBinding.getRoot());
            if (fragment.isPremium) {
                bottomSheetTestOptionsBinding.primaryOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The attempt-again handler gets the stored category id and name, each "0" when unset.
            bottomSheetTestOptionsBinding.primaryOption.setOnClickListener(new AttemptAgainClickListener(fragment, bottomSheetDialog, test, categoryId, categoryName));

            bottomSheetTestOptionsBinding.secondaryOption.setOnClickListener(new TestResultClickListener(fragment, bottomSheetDialog, test));

            try {
                // The sheet is shown only while the activity is neither finishing nor destroyed.
                if (!fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
                    bottomSheetDialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The tabs show only on DOCSCREEN with at least one attempted test. Every other case hides
     * both tabs and the attempted panel, while the visible case leaves the panel as it is.
     */
    public final void updateDocScreenVisibility() {
        if (!screenName.equalsIgnoreCase("DOCSCREEN")) {
            binding.tvUnattempted.setVisibility(View.GONE);
            binding.tvAttempted.setVisibility(View.GONE);
            binding.rlAttempted.setVisibility(View.GONE);
        } else if (attemptedTests.size() > 0) {
            binding.tvUnattempted.setVisibility(View.VISIBLE);
            binding.tvAttempted.setVisibility(View.VISIBLE);
        } else {
            binding.tvUnattempted.setVisibility(View.GONE);
            binding.tvAttempted.setVisibility(View.GONE);
            binding.rlAttempted.setVisibility(View.GONE);
        }
    }

    public final void showEmptyState(boolean show){
        if (show){
            binding.nodataView.getRoot().setVisibility(View.VISIBLE);
            binding.nodataView.ivEmptyState.setImageResource(R.drawable.ic_test);
            binding.nodataView.tvEmptyState.setText(getString(R.string.you_havnt_attempted_any_tests));
            binding.nodataView.btnEmptyState.setText(getString(R.string.attempt_a_test));
            binding.nodataView.btnEmptyState.setVisibility(View.VISIBLE);
            // The empty state's button switches to the Unattempted tab by simulating a tap on that
            // tab.
            binding.nodataView.btnEmptyState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.tvUnattempted.performClick();
                }
            });
        }else {
            binding.nodataView.getRoot().setVisibility(View.GONE);
        }
    }
}
