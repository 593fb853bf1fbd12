/*
 * Builds the recommended-tests screen and fills it from the server. onCreateView does its setup
 * only while the binding is null, so a recreated view reuses the same views and does not repeat
 * the requests. It wires the exam picker, the custom-test card, the marked-for-review card and the
 * unattempted-tests card. It then loads recommended and popular tests through loadRecommendations
 * and loadOldRecommendations. It uses stored preferences and the cached user to decide whether to
 * show an upgrade banner, and asks the server whether to show the dynamic-test button. The loaders
 * replace the shimmer placeholder with content, an empty state or an error view.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.Course.ClickDispatcher2;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.ItemClickHandler;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.adapter.IncorrectQuestionAdapter;
import com.valmerix.adapter.TestItemClickHandler;
import com.valmerix.adapter.TestListAdapter;
import com.valmerix.adapter.TopicAdapter;
import com.valmerix.databinding.FragmentRecommendedTestBinding;
import com.valmerix.datamodels.RecommendedContentData;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.WeakTopicsData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RecommendedTestFragment extends Fragment {

    /**
     * Kept across view recreation; later onCreateView calls skip all setup and return this
     * binding's root again.
     */
    public FragmentRecommendedTestBinding binding;
    public UserCacheManager userCacheManager;
    public FragmentActivity activity;
    /**
     * Both lists are recreated empty in onCreateView just before they are checked, so that first
     * pass always goes to the server loaders.
     */
    public ArrayList<Test> recommendedTests, popularTests;
    public FirebaseAnalytics analytics;

    public TopicAdapter topicAdapter;
    public IncorrectQuestionAdapter weakTopicsAdapter;
    /**
     * Backing lists for the two topic adapters; onCreateView swaps in new empty lists before
     * building the adapters, so the adapters hold those new lists.
     */
    public ArrayList<com.valmerix.datamodels.CachedTestLists.Attempt> topicItems = new ArrayList<>();
    public ArrayList<com.valmerix.datamodels.CachedTestLists.Attempt> weakTopicItems = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(binding == null)
        {
            binding = FragmentRecommendedTestBinding.inflate(getLayoutInflater());
            activity = getActivity();
            recommendedTests = new ArrayList<>();
            popularTests = new ArrayList<>();
            // Used by every click handler and loader below to log its event, so it must be set
            // before any of them run.
            analytics = FirebaseAnalytics.getInstance(activity);

            topicItems = new ArrayList<>();
            weakTopicItems = new ArrayList<>();
            PreferenceManager.getDefaultSharedPreferences(getActivity());

            binding.tvQuotes.setText(CommonUtil.Companion.getQuote(activity));

            topicAdapter = new TopicAdapter(activity, topicItems, 4);
            weakTopicsAdapter = new IncorrectQuestionAdapter(activity, weakTopicItems, 4);

            binding.llWeakTopics.rvStudyPlan.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            binding.llWeakTopics.rvStudyPlan.setAdapter(topicAdapter);

            userCacheManager = new UserCacheManager(activity);

            // Nested scrolling is turned off so these lists scroll with the enclosing layout
            // instead of capturing the gesture themselves.
            binding.rvRecommendedTests.setNestedScrollingEnabled(false);
            binding.rvPopularTests.setNestedScrollingEnabled(false);
            binding.llWeakTopics.rvWeakTopics.setNestedScrollingEnabled(false);
            binding.llWeakTopics.rvStudyPlan.setNestedScrollingEnabled(false);

            // Builds topicAdapter a second time over the same topicItems list and sets layout
            // managers for both horizontal lists; the setAdapter calls below are the ones that
            // stay attached.
            topicAdapter = new TopicAdapter(activity, topicItems, 4);
            binding.llWeakTopics.rvStudyPlan.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            binding.llWeakTopics.rvWeakTopics.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            binding.llWeakTopics.rvStudyPlan.setAdapter(topicAdapter);
            binding.llWeakTopics.rvWeakTopics.setAdapter(weakTopicsAdapter);

            // Picking an exam opens the course list with every course offered (as ClickDispatcher 4 does); the
            // ViewClickHandler of that name is another screen's lambda.
            binding.llPlaceHolder.llSelectExam.setOnClickListener(v -> {
                Bundle extras = new Bundle();
                extras.putBoolean("default_selection", false);
                extras.putBoolean("show_all_courses", true);
                startActivity(new Intent(activity, com.valmerix.activity.JoinNewCourseActivity.class).putExtras(extras));
            });

            binding.cvDynamicTestOthers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    analytics.logEvent("LearnScr_headerTestScr_createOwnTest", null);
                    startActivity(new Intent(activity, DynamicPopularTestActivity.class));
                    // The null check only guards the fade transition; startActivity above has
                    // already been called.
                    if (activity != null)
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });

            binding.cvMarkedForReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    analytics.logEvent("LearnScr_headerTestScr_mark_for_review", null);
                    startActivity(new Intent(activity, MarkedForReviewActivity.class));
                }
            });

            // Instead of opening a new screen, this moves the host's pager to its second page, so
            // the cast needs the fragment to be hosted in RecommendedTestActivity.
            binding.cvUnAttemptedTest.setOnClickListener((View.OnClickListener) view -> {
                analytics.logEvent("LearnScr_headerTestScr_unattempted_tests", null);
                if (activity != null)
                    ((RecommendedTestActivity) activity).viewPager.setCurrentItem(1);
            });

            // Because the list was just created empty, the first creation always calls
            // loadRecommendations; the adapter branch runs only for a non-empty list.
            if (recommendedTests.size() != 0) {
                binding.llRecommendedTests.setVisibility(View.VISIBLE);
                binding.rvRecommendedTests.setLayoutManager(new LinearLayoutManager(activity));
                binding.rvRecommendedTests.setAdapter(new TestListAdapter(activity, recommendedTests, new com.valmerix.activity.ItemClickHandler(this, 5)));
            } else loadRecommendations();

            // As above, this normally falls through to loadOldRecommendations, which fills the
            // popular section from the server.
            if (popularTests.size() != 0) {
                binding.llPopularTests.setVisibility(View.VISIBLE);
                binding.rvPopularTests.setLayoutManager(new LinearLayoutManager(activity));
                binding.rvPopularTests.setAdapter(new TestListAdapter(activity, popularTests, new ItemClickListener3(this, 1)));
            } else {
                loadOldRecommendations();
            }

            // Both keys default to the string "0", so absent preferences still pass the non-empty
            // checks; the banner therefore depends mainly on the cached user existing and not
            // being subscribed.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
            String catId = sharedPref.getString("catId", "0");
            String catName = sharedPref.getString("catName", "0");
            if (!TextUtils.isEmpty(catId) && !TextUtils.isEmpty(catName) && userCacheManager.getUserData() != null && !userCacheManager.getUserData().isSubscribed()) {
                if (!TextUtils.isEmpty(catName)) {
                    int messageIndex = sharedPref.getInt("message_index", 0);
                    // Message indices 2 and 5 leave the banner unfilled and log nothing. Any other
                    // index fills it for catName and logs the title that was shown as the Ad_Text
                    // parameter.
                    if (messageIndex == 2 || messageIndex == 5) {

                    } else {
                        CommonUtil.Companion.showInfinityBanner(activity, binding.llInfinityBanner.cvInfinity,
                                binding.llInfinityBanner.llInfinityContent, binding.llInfinityBanner.tvInfinityTitle, binding.llInfinityBanner.tvInfinitySubtitle, binding.llInfinityBanner.tvInfinityDescription, binding.llInfinityBanner.ivInfinityIcon, binding.llInfinityBanner.ivInfinityBackground, binding.llInfinityBanner.tvInfinityCta, catName);
                        Bundle bundle = new Bundle();
                        bundle.putString("Ad_Text", binding.llInfinityBanner.tvInfinityTitle.getText().toString());
                        analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_v", bundle);
                    }
                } else {
                    binding.llInfinityBanner.tvInfinityTitle.setText(R.string.all_that_you_need_to_study);
                    binding.llInfinityBanner.tvInfinitySubtitle.setText(R.string.all_tests_all_videos_all_notes);
                }

                // This is set whenever the outer check passes, including for indices 2 and 5, and
                // passes catId and catName along with the value 6.
                binding.llInfinityBanner.cvInfinity.setOnClickListener(new ClickDispatcher2(6, this, catId, catName));
            } else {
                // Missing user data or a subscribed user hides the whole banner container.
                binding.llInfinityBanner.rlInfinityBanner.setVisibility(View.GONE);
            }

            // Same token and apiKey parameters the two loaders build; this request goes through
            // the Rx service, while the loaders use callback-based enqueue.
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.put(userCacheManager.getToken(), "token");
            builder.put("YOUR_API_KEY", "apiKey");
            CommonParams commonParams = new CommonParams(builder);
            Bundle bundle = new Bundle();
            bundle.putString("apiname", "apiCallToShowHideDynamicTestButton");

            bundle.putString("useridd", "" + userCacheManager.getUserId());
            analytics.logEvent("RecommendedTestFragment", bundle);
            // Errors first go to TestErrorConsumer, then ErrorFallbackFunction(3) supplies a
            // replacement source so the stream does not fail. The request runs on the io
            // scheduler, and ProgressVisibilityObserver receives the result on the main thread.
            RestClient.getRxApiService().showDynamicTest(commonParams.getMap())
                    .doOnError(new TestErrorConsumer(this))
                    .onErrorResumeNext(new ErrorFallbackFunction(3))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressVisibilityObserver(this));

        }
        // Returned on every call, including later ones that skip the setup block above.
        return binding.getRoot();
    }

    /**
     * Fills the popular section from the older recommendation set. A null or empty test list hides
     * only that section. Otherwise the shimmer gives way to the content layout and the list is
     * shown. A failure hides the shimmer and nothing else.
     */
    public final void loadOldRecommendations() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put(userCacheManager.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);

        Bundle bundle = new Bundle();
        bundle.putString("apiname", "apiCallForOldRecommendations");
        bundle.putString("useridd", "" + userCacheManager.getUserId());
        analytics.logEvent("RecommendedTestFragment", bundle);

        RestClient.getApiService().getOldRecommendations(commonParams.getMap())
                .enqueue(new ResponseResolver<RecommendedContentData>(activity, "Recommendations_Old", commonParams.toString()) {
                    @Override
                    public void success(RecommendedContentData data) {
                        // Only the popular section is hidden here; the shimmer and content layout
                        // are left for loadRecommendations or the error path to settle.
                        if (data.getTests() == null || data.getTests().size() == 0) {
                            binding.llPopularTests.setVisibility(View.GONE);
                        } else {
                            binding.lrShimmerLayout.setVisibility(View.GONE);
                            binding.llContentLayout.setVisibility(View.VISIBLE);
                            binding.llPopularTests.setVisibility(View.VISIBLE);
                            binding.rvPopularTests.setLayoutManager(new LinearLayoutManager(activity));
                            // Inside this anonymous class, this is the ResponseResolver, not the
                            // fragment, so TestClickDispatcher receives the callback object
                            // together with the response data.
                            binding.rvPopularTests.setAdapter(new TestListAdapter(activity, data.getTests(), new TestClickDispatcher(0, this, data)));
                        }
                    }

                    @Override
                    public void onError(APIError error) {
                        binding.lrShimmerLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches the main recommended tests. A null or empty list shows the no-data view and hides
     * both the shimmer and the content layout. A non-empty list is appended to recommendedTests
     * and displayed.
     */
    public final void loadRecommendations() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put(userCacheManager.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);

        Bundle bundle = new Bundle();
        bundle.putString("apiname", "apiCallForRecommendations");
        bundle.putString("useridd", "" + userCacheManager.getUserId());
        analytics.logEvent("RecommendedTestFragment", bundle);

        RestClient.getApiService().getRecommendations(commonParams.getMap())
                .enqueue(new ResponseResolver<RecommendedContentData>(activity, "Recommendations", commonParams.toString()) {
                    @Override
                    public void success(RecommendedContentData data) {
                        Objects.toString(data.getTests());
                        // The placeholder spinner is hidden on every successful response, whether
                        // or not tests came back.
                        binding.llPlaceHolder.pbLoadingView.setVisibility(View.GONE);
                        if (data.getTests() == null || data.getTests().size() == 0) {
                            binding.llRecommendedTests.setVisibility(View.GONE);
                            binding.llNoData.setVisibility(View.VISIBLE);
                            binding.lrShimmerLayout.setVisibility(View.GONE);
                            binding.llContentLayout.setVisibility(View.GONE);
                        } else {
                            // This appends rather than replaces, so a second call on the same
                            // fragment adds to the earlier entries. The adapter below gets
                            // data.getTests(), not this accumulated list.
                            recommendedTests.addAll(data.getTests());
                            binding.llRecommendedTests.setVisibility(View.VISIBLE);
                            binding.llContentLayout.setVisibility(View.VISIBLE);
                            binding.lrShimmerLayout.setVisibility(View.GONE);
                            binding.rvRecommendedTests.setLayoutManager(new LinearLayoutManager(activity));
                            // As in the other loader, this is the anonymous resolver, which
                            // TestItemClickHandler receives along with the data and the value 1.
                            binding.rvRecommendedTests.setAdapter(new TestListAdapter(activity, data.getTests(), new TestItemClickHandler(this, data, 1)));
                        }
                    }

                    @Override
                    public void onError(APIError error) {
                        binding.lrShimmerLayout.setVisibility(View.GONE);
                        // A no-internet error shows its dedicated view. Any other error writes its
                        // message into the placeholder text and keeps the no-internet view hidden.
                        if (error.isNoInternet()) {
                            binding.llPlaceHolder.vNoInternet.setVisibility(View.VISIBLE);
                        } else {
                            binding.llPlaceHolder.tvErrorMessage.setText(error.getMessage());
                            binding.llPlaceHolder.vNoInternet.setVisibility(View.GONE);
                        }
                        // The retry button's loading state is ended first and the button is then
                        // hidden on both error paths.
                        binding.llPlaceHolder.btRetry.setLoadingEnded();
                        binding.llPlaceHolder.btRetry.setVisibility(View.GONE);
                    }
                });
    }
}
