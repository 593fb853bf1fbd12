package com.valmerix.fragment

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.valmerix.R
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.TestActivity
import com.valmerix.adapter.FeedAdapter
import com.valmerix.adapter.RecentlyViewedAdapter
import com.valmerix.base.isNetworkAvailable
import com.valmerix.commondialog.ConfirmDialog
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.FeedItem
import com.valmerix.datamodels.UnAttemptedTestResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Objects

/**
 * Fragment for the Learn screen. It requests feed, recently viewed, rating and test data through
 * learnViewModel or RestClient, caches the results in SharedPreferences and toggles the matching
 * sections of LearnFragmentBinding.
 */
class LearnFragmentNew : BaseFragment(), HomeActivity.HomeActivityListener, View.OnClickListener,
    PaymentRelatedDetailsListener,
    RadioGroup.OnCheckedChangeListener {

    var userCacheManager: UserCacheManager? = null

    var firebaseAnalytics: FirebaseAnalytics? = null

    var preferences: SharedPreferences? = null

    var gridLayoutManager: GridLayoutManager? = null

    var contentList: ArrayList<Content>? = null

    var bannerAdapter2: RecentlyViewedAdapter? = null

    var isLoading = false

    var enrolledCourses: ArrayList<Course> = ArrayList()

    var isFeatureApiCalled = false
    var courses2: ArrayList<Course> = ArrayList()

    var featureList: ArrayList<FeedItem>? = ArrayList()

    var featureAdapter: FeedAdapter? = null

    var calendar: Calendar? = null

    val courseId: String = ""

    val courseIds: ArrayList<String> = java.util.ArrayList()

    var parentSubCourseId: String = ""

    /**
     * Fetches the featured feed. Every method here returns silently when there is no network, so
     * no cached value is written offline.
     */
    fun loadHomeFeed() {
        if (!requireActivity().isNetworkAvailable()) return

        val fcmParams = CommonParams.Builder()
        fcmParams.put(userCacheManager!!.token, "token")
        fcmParams.put("YOUR_API_KEY", "apiKey")
        val fcmCommonParams = CommonParams(fcmParams)
        learnViewModel.getUserStaticContent(fcmCommonParams.map)

        learnViewModel.homeFeedResponse.observe(viewLifecycleOwner) {
            if (it.code() == 200) {
                val response = it.body()
                if (response != null) {
                    // Drop feed items that have neither a title nor a description
                    response.feedList.removeIf { fd ->
                        TextUtils.isEmpty(fd.title) && TextUtils.isEmpty(fd.description)
                    }
                    // The date has day precision, so every successful call on the same day stores
                    // the same value under FEATURE_API_CALL_DATE.
                    val df = SimpleDateFormat("yyyy-MM-dd")
                    val todayStr = df.format(Date())
                    preferences!!.edit().putString("FEATURE_API_CALL_DATE", todayStr).apply()

                    // Cleared before refilling so a repeated observation replaces the featured
                    // items instead of appending duplicates.
                    featureList!!.clear()

                    if (response.feedList == null || response.feedList.size == 0) {
                        // An empty feed stores an empty string rather than removing the key, and
                        // hides both the featured list and its header.
                        preferences!!.edit().putString("feature_list_learn", "").apply()

                        (binding as LearnFragmentBinding).featuredContent.setVisibility(View.GONE)
                        (binding as LearnFragmentBinding).featuredHeader.setVisibility(View.GONE)
                    } else {
                        // Only the already-filtered items are cached, so the cached JSON matches
                        // what featureList shows.
                        val feedJson = Gson().toJson(response.feedList)
                        preferences!!.edit().putString("feature_list_learn", feedJson).apply()

                        featureList!!.addAll(response.feedList)
                        featureAdapter!!.notifyDataSetChanged()

                        (binding as LearnFragmentBinding).featuredContent.setVisibility(View.VISIBLE)
                        (binding as LearnFragmentBinding).featuredHeader.setVisibility(View.VISIBLE)
                    }
                }
            }
        }
    }


    fun loadOfflineNotifications() {

        if (!requireActivity().isNetworkAvailable()) return
        val fcmParams = CommonParams.Builder()
        fcmParams.put(userCacheManager!!.token, "token")
        fcmParams.put("YOUR_API_KEY", "apiKey")
        fcmParams.put("0", "catId")
        val fcmCommonParams = CommonParams(fcmParams)
        learnViewModel.getOfflineNotifications(fcmCommonParams.map)

    }

    fun loadRecentlyViewed() {
        if (!requireActivity().isNetworkAvailable()) return

        // Users with the seven-day-challenge signup flag never request or see recently viewed
        // content.
        if (preferences!!.getBoolean("is_signup_seven_daychallenge", false)) return

        val fcmParams = CommonParams.Builder()
        fcmParams.put("YOUR_API_KEY", "apiKey")
        fcmParams.put(userCacheManager!!.token, "token")
        val fcmCommonParams = CommonParams(fcmParams)
        learnViewModel.getRecentlyViewedContent(fcmCommonParams.map)

        learnViewModel.getRecentlyViewdLiveData.observe(viewLifecycleOwner) {
            if (it.code() == 200) {
                val data = it.body() as ArrayList<Content>?
                val g = Gson()
                if (data != null && data.size != 0) {
                    val contentList = data
                    val recentJson = g.toJson(contentList)
                    requireActivity().saveStringInPreference(
                        "recently_viewed",
                        recentJson
                    )

                    // this.contentList keeps the same list object and is refilled in place, then
                    // bannerAdapter2 is notified.
                    this.contentList!!.clear()
                    for (content in contentList) {
                        this.contentList!!.add(content)
                    }
                    // A span count of 1 with HORIZONTAL orientation gives a single scrolling row.
                    gridLayoutManager =
                        GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false)
                    (binding as LearnFragmentBinding).recentlyViewedLayout.rvRecentlyViewed.layoutManager = gridLayoutManager
                    (binding as LearnFragmentBinding).recentlyViewedLayout.clRecentlyViewed.visibility = View.VISIBLE


                    // When the header section is visible, its divider and the plain title are
                    // hidden and the alternate title with subtitle is shown. Otherwise the plain
                    // title is shown without the subtitle.
                    if ((binding as LearnFragmentBinding).headerSectionLayout.clContent.getVisibility() == View.VISIBLE) {

                        (binding as LearnFragmentBinding).headerSectionLayout.divider.visibility = View.GONE

                        (binding as LearnFragmentBinding).recentlyViewedLayout.tvTitle.setVisibility(View.GONE)
                        (binding as LearnFragmentBinding).recentlyViewedLayout.tvTitleAlternate.setVisibility(View.VISIBLE)
                        (binding as LearnFragmentBinding).recentlyViewedLayout.tvSubtitle.setVisibility(View.VISIBLE)
                    } else {

                        (binding as LearnFragmentBinding).recentlyViewedLayout.tvTitleAlternate.setVisibility(View.GONE)
                        (binding as LearnFragmentBinding).recentlyViewedLayout.tvTitle.setVisibility(View.VISIBLE)
                        (binding as LearnFragmentBinding).recentlyViewedLayout.tvSubtitle.setVisibility(View.GONE)
                    }

                    firebaseAnalytics!!.logEvent("LearnScr_continue_where_you_left_view", null)
                    bannerAdapter2!!.notifyDataSetChanged()
                } else {
                    (binding as LearnFragmentBinding).recentlyViewedLayout.clRecentlyViewed.visibility = View.GONE
                    // The section title is hidden only when both the header content and the
                    // recently viewed list are absent.
                    if ((binding as LearnFragmentBinding).headerSectionLayout.clContent.getVisibility() != View.VISIBLE) {
                        (binding as LearnFragmentBinding).headerSectionLayout.tvSectionTitle.visibility = View.GONE
                    }
                }
            }
            learnViewModel.getRecentlyViewdLiveData.removeObservers(this)
        }
    }


    fun submitRating(rating: Int, feedback: String) {
        // This event is logged before the network check, so it also counts taps made while
        // offline.
        firebaseAnalytics!!.logEvent("LearnScr_NPS_bnr_feedback", null)
        if (!requireActivity().isNetworkAvailable()) return
        val fcmParams = CommonParams.Builder()
        fcmParams.put(userCacheManager!!.token, "token")
        fcmParams.put("YOUR_API_KEY", "apiKey")
        fcmParams.put(rating, "rating")
        fcmParams.put(feedback, "message")
        fcmParams.put(1, "feedbacktype")
        fcmParams.put("7.4.2_exampleapp", "appversion")
        val fcmCommonParams = CommonParams(fcmParams)
        learnViewModel.saveUserRating(fcmCommonParams.map)

        learnViewModel.saveRatingResponse.observe(viewLifecycleOwner) {
            if (it.code() == 200) {
                // The flag is set only on HTTP 200, so a failed submission leaves the rating
                // prompt eligible again.
                preferences!!.edit().putBoolean("recommend_rating_given", true).apply()
            }
        }
    }


    /**
     * Unlike the other loaders, this one makes no network check before the request.
     */
    fun loadUnAttemptedTest(id: String) {
        val courseParams = CommonParams.Builder()
        courseParams.put("YOUR_API_KEY", "apiKey")
        courseParams.put(userCacheManager!!.token, "token")
        courseParams.put(id, "courseId")
        val apiParams = CommonParams(courseParams)
        Objects.toString(apiParams.map)
        val b = Bundle()
        b.putString("apiname", "getUnAttemptedTestWithCourseId")
        b.putString("userid", "" + userCacheManager!!.userId)
        firebaseAnalytics!!.logEvent("UnAttemptedTestFragment", b)
        RestClient.getApiService()
            .getUnAttemptedTestWithCourseId(apiParams.map)
            .doOnError {
                // Upstream errors are logged here and then replaced by an empty stream, so a
                // failed request completes without emitting.
                firebaseAnalytics!!.logEvent("Er_atmptTest", null)
            }
            .onErrorResumeNext { Observable.empty<UnAttemptedTestResponse>() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Observer<UnAttemptedTestResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: UnAttemptedTestResponse) {
                    // The response arrives asynchronously on the main thread. Without this check,
                    // requireContext() would throw if the fragment had been detached in the
                    // meantime.
                    if (this@LearnFragmentNew.isAdded) {
                        if (response.testList != null && response.testList
                                .size > 0
                        ) {
                            // Only the first test's chapter is used to open TestActivity. An empty
                            // or null list opens nothing.
                            parentSubCourseId =
                                response.testList[0].parentSubCourseId
                            val intent = Intent(
                                requireContext(),
                                TestActivity::class.java
                            )
                            intent.putExtra("bundleId", response.currentBundleId.toInt())
                            val isActiveSubscription = CommonUtil.isActiveSubscriptionOfCourse(
                                userCacheManager!!, id
                            )
                            intent.putExtra(
                                "isActiveSubscriptionOfCourseID",
                                isActiveSubscription
                            )
                            // parentSubCourseId is also kept as a field, so it reflects the last
                            // test opened.
                            intent.putExtra("ChapterIdPracticeTest", parentSubCourseId)
                            intent.putExtra(
                                "ChapterNamePracticeTest",
                                response.testList[0].parentSubCourseName
                            )
                            intent.putExtra("isFromPracticeTest", true)
                            intent.putExtra("isFromGetStarted", true)
                            startActivity(intent)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    ConfirmDialog(requireActivity()).show(
                        getString(R.string.error),
                        "Something went wrong!\n Try again.",
                        getString(R.string.okay),
                        getString(R.string.cancel),
                        true,
                        object : ConfirmDialog.ConfirmationListener() {
                            override fun onConfirmationSuccess(`object`: Any?) {
                                // Confirming retries the whole request with the same course id.
                                loadUnAttemptedTest(id)
                            }
                        }
                    )
                }

                override fun onComplete() {}
            })
    }


    fun loadWeakTopicTest() {
        if (!requireActivity().isNetworkAvailable()) return
        // The timestamp is saved before the request, so it records the attempt even when the call
        // fails.
        val apiCallTime = System.currentTimeMillis()
        preferences!!.edit().putLong("weak_topic_test_api_hit_date", apiCallTime)
            .apply()
        val fcmParams = CommonParams.Builder()
        fcmParams.put(userCacheManager!!.token, "token")
        fcmParams.put("YOUR_API_KEY", "apiKey")
        fcmParams.put("0", "pageNumber")
        fcmParams.put("0", "days")
        fcmParams.put("" + courseId, "courseId")
        val fcmCommonParams = CommonParams(fcmParams)
        learnViewModel.getWeakTopicTest(fcmCommonParams.map)
        // Register the observer only once
        if (!learnViewModel.weakTopicAndTestResponse.hasActiveObservers()) {
            learnViewModel.weakTopicAndTestResponse.observe(viewLifecycleOwner) {
                if (it.code() == 200) {
                    val response = it.body()

                    // Only responses with a non-empty test list are cached and shown. An empty
                    // result keeps the previous cached value.
                    if (response != null && response.testList != null && response.testList.size != 0) {
                        val g = Gson()
                        val responseString = g.toJson(response)
                        preferences!!.edit().putString("weak_topic_test_caching", responseString)
                            .apply()
                        setPracticeData(response)
                    }
                }
            }
        }
    }

}
