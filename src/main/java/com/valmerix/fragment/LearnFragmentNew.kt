package com.valmerix.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.valmerix.Course.ClickDispatcher4
import com.valmerix.R
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.ItemClickHandler
import com.valmerix.adapter.CategoryAdapter2
import com.valmerix.adapter.CourseAdapter
import com.valmerix.adapter.CourseAdapter3
import com.valmerix.adapter.CourseGridAdapter
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.EnrolledCourseAdapter
import com.valmerix.adapter.FeedAdapter
import com.valmerix.adapter.IncorrectQuestionAdapter
import com.valmerix.adapter.LearnAdapter
import com.valmerix.adapter.RecentlyViewedAdapter
import com.valmerix.adapter.SubCourseAdapter
import com.valmerix.adapter.TopicAdapter
import com.valmerix.callback.LearnCallback
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.Attempt
import com.valmerix.datamodels.BannerResponse
import com.valmerix.datamodels.Checklist
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.FeedItem
import com.valmerix.datamodels.UserProfile
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewPagerLooping.LoopingPagerAdapter
import com.valmerix.viewmodels.DiscussTabViewModel
import com.valmerix.viewmodels.LearnViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.util.Calendar
import java.util.Date

/**
 * Learn tab screen. It takes activity callbacks, view clicks, payment detail results and radio
 * group changes, so one instance serves as the listener for all of them.
 */
class LearnFragmentNew : BaseFragment(),
    HomeActivity.FragmentCallback,
    View.OnClickListener,
    PaymentRelatedDetailsListener, RadioGroup.OnCheckedChangeListener {
    // ── ViewModel ──────────────────────────────────────────────────────────
    val learnViewModel: LearnViewModel by viewModels()

    var mContext: Context? = null
    var userCacheManager: UserCacheManager? = null
    var profileName = ""
    var parentSubCourseId = ""
    var finalAmount: String? = null
    var paymentDiscount = 0

    var mainRepository: MainRepository? = null
    var discussTabViewModel: DiscussTabViewModel? = null
    var courses: List<Course> = ArrayList()
    val contentItems: ArrayList<Content> = ArrayList<Content>()
    val contentItems2: ArrayList<Content> = ArrayList<Content>()
    var featuredCourses: ArrayList<Course> = ArrayList<Course>()
    var popularCourses: ArrayList<Course>? = null
    var infinityCountDown: InfinityCountDownTimer? = null
    var priceCountDown: RefreshCountDownTimer? = null
    var countDownTimer: CountDownTimer? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var afterDayText = ""
    var afterMonthText = ""
    var planTitle = ""
    val defaultCourseId = "0"
    var selectedCourseId: String? = null
    var startTime: Long = 0
    var endTime: Long = 0
    var expiryDate: Date? = null
    // ── Activation prefs ──────────────────────────────────────────────────
    var userLevelPreferences: SharedPreferences? = null
    var preferences: SharedPreferences? = null
    var activationPrefsMap: LinkedHashMap<String, Boolean>? = null

    // ── UI ────────────────────────────────────────────────────────────────
    var interestPreferences: SharedPreferences? = null
    var appPrefs: SharedPreferences? = null
    var userProfile: UserProfile? = null

    var listener: LearnCallback? = null
    var calendar: Calendar? = null
    var gridLayoutManager: GridLayoutManager? = null

    // ── Adapters ──────────────────────────────────────────────────────────
    var courseAdapter: EnrolledCourseAdapter? = null
    var courseCardAdapter: CourseListAdapter2? = null
    var adapter: CategoryAdapter2? = null
    var courseAdapter2: CourseGridAdapter? = null
    var featureAdapter: FeedAdapter? = null
    var bannerAdapter2: RecentlyViewedAdapter? = null
    var bannerAdapter: LoopingPagerAdapter? = null
    var notesAdapter: CourseAdapter3? = null
    var bannerGridAdapter: SubCourseAdapter? = null
    var incorrectQuestionsAdapter: IncorrectQuestionAdapter? = null
    var categoryAdapter: TopicAdapter? = null
    var getStartedAdapter: LearnAdapter? = null

    var appEventsLogger: com.facebook.appevents.k? = null
    // ── Adapter items ─────────────────────────────────────────────────────
    val adapterItems: ArrayList<Any> = ArrayList<Any>()
    var featureList: ArrayList<FeedItem>? = null
    val getStartedBlockList: ArrayList<Checklist.GetStartedBlock> = ArrayList()
    var enrolledCourses: ArrayList<Course>? = null
    var contentList: ArrayList<Content>? = null
    val recentlyViewed: ArrayList<Attempt> = ArrayList<Attempt>()
    val courseMap = LinkedHashMap<String, Course>()
    val liveCourses: ArrayList<Course> = ArrayList<Course>()
    val doubtCourses: ArrayList<Course> = ArrayList<Course>()
    val allCourses: ArrayList<Course> = ArrayList()
    val topBanners: ArrayList<BannerResponse.Banner> = ArrayList()
    val bottomBanners: ArrayList<BannerResponse.Banner> = ArrayList()
    val bannerIds: ArrayList<String> = ArrayList()

    var mainHandler: Handler? = null
    var refreshRunnable: Runnable? = null
    var isFirstLoad: Boolean = true

    // ── Banner ────────────────────────────────────────────────────────────
    var bannerMap: HashMap<String, Int> = HashMap<String, Int>()

    // ── Selected tabs ─────────────────────────────────────────────────────
    val selectedTabs: ArrayList<String> = ArrayList<String>()

    var inviteToken: String? = null
    var handled = false
    var expiringBundleTitle: String? = null

    var isDataLoaded: Boolean = false
    var isDataLoaded2: Boolean = false
    var hasPendingRefresh: Boolean = false
    var isBannerLoaded: Boolean = false
    var isFeatureApiCalled: Boolean = false
    var isSevenDayComplete: Boolean = false
    var isCourseLoaded: Boolean = false
    var includeCourseExpanded = false
    var isLiveLoaded: Boolean = false
    var isDiscussLoaded: Boolean = false
    var isCategoryLoaded: Boolean = false
    var isSubscribed: Boolean = false
    var isSubscribed2: Boolean = false
    var activationComplete: Boolean = false
    var isPaused: Boolean = false
    var isRefreshing: Boolean = false
    var gridLayoutActive: Boolean = false
    var isUserInfoLoaded: Boolean = false
    var isTrialActive: Boolean = false
    var canShowSheet: Boolean = false
    var isLoading: Boolean = false
    var isScrollLoading: Boolean = false

    var categoryName: String? = null
    var categoriesOfInterest: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null

    var loadedPages: Int = 0
    var scrollPosition: Int = 0
    var visibleCount: Int = 0
    var totalCount: Int = 0
    var selectedIndex: Int = 0
    var pageCount: Int = 0
    var itemCount: Int = 0
    var examName: String? = null
    var hasPaidPlan: Boolean = false
    var currentTab: Int = 1
    var blockPosition: Int = 0

    /**
     * After a purchase made through a CRM link, this re-fetches user info instead of hiding
     * banners itself. isAdded is checked first, so requireActivity() is reached only while
     * attached and cannot throw here.
     */
    val purchaseReceiverFromCRMLink = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isAdded && !requireActivity().isFinishing) {
                // Params are user id and token from the cache, under the keys shown.
                // userCacheManager must already be set when this broadcast arrives.
                val builder = CommonParams.Builder()
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(userCacheManager!!.getUserId(), "userid")
                builder.add(userCacheManager!!.getToken(), "token")
                val commonParams = CommonParams(builder)
                learnViewModel.getUserInfo(commonParams.map)
            }
        }
    }

    /**
     * Marks the user as paid and hides every upgrade, trial, offer, sale, plan, price, infinity
     * and payment surface. It runs without an isAdded check, so the view binding must exist when
     * this is delivered.
     */
    val purchaseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            hasPaidPlan = true
            isSubscribed = true
            (getViewBinding() as LearnFragmentBinding).includeUpgradeBanner.cardBanner.visibility = View.GONE
            (getViewBinding() as LearnFragmentBinding).includeTrialBanner.cardBanner.visibility = View.GONE
            (getViewBinding() as LearnFragmentBinding).includeOfferCard.root.visibility = View.GONE
            (getViewBinding() as LearnFragmentBinding).includeSaleCard.root.visibility = View.GONE
            (getViewBinding() as LearnFragmentBinding).includeCourseGrid.root.visibility = View.GONE
            ((getViewBinding() as LearnFragmentBinding).includePlanCard.cardPlan as CardView).visibility = View.GONE
            (getViewBinding() as LearnFragmentBinding).includeUpgradeBanner.root.visibility = View.GONE
            // Stops the infinity countdown so it no longer ticks for a banner that is now hidden.
            infinityCountDown?.cancel()
            // Each edit is applied on its own. apply() writes asynchronously, but the in-memory
            // preferences reflect each change at once.
            preferences!!.edit().remove("infinity_end_date").apply()
            preferences!!.edit().remove("banner_list_api_hit").apply()
            (getViewBinding() as LearnFragmentBinding).includeInfinityBanner.root.visibility = View.GONE
            ((getViewBinding() as LearnFragmentBinding).includePriceBanner.layoutBanner as ConstraintLayout).visibility =
                View.GONE
            // Written as false rather than removed, so a read with any default still sees false.
            preferences!!.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", false).apply()
            preferences!!.edit().remove("banner_data").apply()
            (getViewBinding() as LearnFragmentBinding).includePaymentBanner.root.visibility = View.GONE
        }
    }

    /**
     * Refreshes the binding and cached profile name when the profile changes.
     */
    val profileUpdatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            getBinding(this@LearnFragmentNew)
            profileName = CommonUtil.getProfileName(activity)
        }
    }

    /**
     * Records a completed activation option as true. The "option" extra must be present, since the
     * !! throws on null. activationPrefsMap must be created before this receiver can fire.
     */
    val activationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val stringExtra = intent.getStringExtra("option")
            activationPrefsMap!!.put(stringExtra!!, true)
        }
    }

    val enrolledCourseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadEnrolledCourses2()
        }
    }

    /**
     * Stores the category name from the broadcast before setGreeting(), which runs right after.
     */
    val firstTimeCatNameReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            categoryName = intent.getStringExtra("catName")
            setGreeting()
        }
    }

    /**
     * Starts the fetch, then observes the shared course list on the view lifecycle, so updates
     * stop when the view is destroyed. Each call adds another observer. A null or empty list
     * changes nothing, and the shimmer stays visible. The catch covers getViewLifecycleOwner()
     * throwing when no view exists.
     */
    fun loadEnrolledCourses() {
        discussTabViewModel!!.fetchCourses("enrolled_courses")
        try {
            discussTabViewModel!!.courseList.observe(
                viewLifecycleOwner, Observer { courses ->
                    if (courses != null && courses.isNotEmpty()) {
                        getBinding(this).includeShimmer.shimmerCourses.c()
                        (getViewBinding() as LearnFragmentBinding).includeShimmer.shimmerCourses.visibility =
                            View.GONE
                        courses.size.toString()
                        // Clear then addAll keeps enrolledCourses equal to the latest emission,
                        // with no duplicates across emissions. It must be non-null before the
                        // first emission.
                        enrolledCourses!!.clear()
                        enrolledCourses!!.addAll(courses)

                        // The add-course card shows only for fewer than 3 enrolled courses.
                        if (enrolledCourses!!.size < 3) {
                            ((getViewBinding() as LearnFragmentBinding).includeEnrolledCourses.includeAddCourse
                                .cardAddCourse as CardView).visibility = View.VISIBLE
                            ((getViewBinding() as LearnFragmentBinding).includeEnrolledCourses.includeAddCourse
                                .tvAddCourse as TextView).setOnClickListener(ClickDispatcher4(this, 7))
                        }

                        // At most 9 courses count as shown in full. For 12 courses, count1 is 9
                        // and the label reads "View 3 more". With 9 or fewer, the full list layout
                        // shows and view-all is hidden.
                        val count1: Int
                        if (enrolledCourses!!.size <= 9) {
                            count1 = enrolledCourses!!.size
                            (getViewBinding() as LearnFragmentBinding).includeEnrolledCourses.layoutAllCourses
                                .visibility =
                                View.VISIBLE
                            (getViewBinding() as LearnFragmentBinding).includeEnrolledCourses.layoutViewAll
                                .visibility =
                                View.GONE
                        } else {
                            count1 = 9
                            (getViewBinding() as LearnFragmentBinding).includeEnrolledCourses.layoutAllCourses
                                .visibility =
                                View.GONE
                            val remaining = enrolledCourses!!.size - count1
                            (getViewBinding() as LearnFragmentBinding).includeEnrolledCourses.layoutViewAll
                                .visibility =
                                View.VISIBLE
                            (getViewBinding() as LearnFragmentBinding).includeEnrolledCourses.tvViewAll.text =
                                "View " + remaining + " more"
                            firebaseAnalytics!!.logEvent(
                                "LearnScr_view_all_courses_btn_visibl",
                                null
                            )
                        }
                        // categoryName must be set before a non-empty list arrives, since the !!
                        // throws on null.
                        selectCategory(
                            categoryName!!,
                            true
                        )
                        refreshCourseView(true)
                        (getViewBinding() as LearnFragmentBinding)
                            .includeEnrolledCourses.root.visibility = View.VISIBLE
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        val DEFAULT_POSITION: Int = 0

        @JvmStatic
        fun startPriceTimer(
            millisUntilFinished: Long,
            frag: LearnFragmentNew
        ) {
            // Cancelling first ensures only one price timer runs. The new timer is stored in
            // priceCountDown before start(), so a later call can cancel it.
            frag.priceCountDown?.cancel()
            RefreshCountDownTimer(
                millisUntilFinished,
                frag
            ).also { frag.priceCountDown = it }.start()
            (frag.getViewBinding() as LearnFragmentBinding).includePriceBanner.layoutTimer
                    .visibility =
                View.VISIBLE

            // Logged on every timer start, including restarts.
            frag.firebaseAnalytics?.logEvent(
                "LearnTab_top_banner_price_timer_visible",
                null
            )

        }

        /**
         * @param frag The LearnFragmentNew instance that holds the activation data
         */
        @JvmStatic
        fun updateActivationStatus(frag: LearnFragmentNew) {
            // Copies the stored activation flag into activationPrefsMap for each block type
            // present. Types 1 to 6 map to read doc, attempt test, watch video, course, dynamic
            // test and explore course. Other or null types are ignored. An empty list returns
            // without touching the map.
            val blocks: ArrayList<Checklist.GetStartedBlock>? = frag.getStartedBlockList
            if (blocks == null || blocks.isEmpty()) return

            val total = blocks.size
            for (i in 0 until total) {
                val block = blocks[i]
                val type = block.blockType
                if (type != null && type == 1) {
                    // activationPrefsMap and preferences must be initialised, or the !! throws. A
                    // missing preference reads as false.
                    frag.activationPrefsMap!!
                        .put(
                            "user_activation_read_doc",
                            frag.preferences!!.getBoolean(
                                "user_activation_read_doc",
                                false
                            )
                        )
                }
                // Repeated block types just rewrite the same key. LinkedHashMap keeps each key at
                // its first insertion position, so order follows the first appearance of each
                // type. Keys from earlier calls stay even if their type is no longer in the list.
                if (block.blockType != null && block.blockType == 3) {
                    frag.activationPrefsMap!!
                        .put(
                            "user_activation_watch_video",
                            frag.preferences!!.getBoolean(
                                "user_activation_watch_video",
                                false
                            )
                        )
                }
                if (block.blockType != null && block.blockType == 2) {
                    frag.activationPrefsMap!!
                        .put(
                            "user_activation_attempt_test",
                            frag.preferences!!.getBoolean(
                                "user_activation_attempt_test",
                                false
                            )
                        )
                }
                if (block.blockType != null && block.blockType == 4) {
                    frag.activationPrefsMap!!
                        .put(
                            "user_activation_course",
                            frag.preferences!!.getBoolean("user_activation_course", false)
                        )
                }
                if (block.blockType != null && block.blockType == 5) {
                    frag.activationPrefsMap!!
                        .put(
                            "user_activation_dynamic_test",
                            frag.preferences!!.getBoolean("user_activation_dynamic_test", false)
                        )
                }
                if (block.blockType != null && block.blockType == 6) {
                    frag.activationPrefsMap!!
                        .put(
                            "user_activation_explore_course",
                            frag.preferences!!.getBoolean("user_activation_explore_course", false)
                        )
                }
            }
        }

        /**
         * More than 5 courses gives a 3-column vertical grid showing up to 9. Otherwise a 2-row
         * horizontal grid shows every course through CourseAdapter, and layoutViewMore is left as
         * it was.
         */
        @JvmStatic
        fun setupCoursesGrid(
            frag: LearnFragmentNew,
            courses: MutableList<Course?>
        ) {
            if (courses.size > 5) {
                var displayLimit: Int
                // With 6 to 9 courses all are shown and "view more" is hidden. With 14 courses, 9
                // are shown and the label reads "View 5 more" with a down arrow.
                if (courses.size <= 9) {
                    displayLimit = courses.size
                    (frag.getViewBinding() as LearnFragmentBinding).includeCourseGrid.layoutViewMore
                        .visibility = View.GONE
                } else {
                    displayLimit = 9
                    (frag.getViewBinding() as LearnFragmentBinding).includeCourseGrid.tvViewMore
                        .text = String.format("View %s more", (courses.size - 9))
                    (frag.getViewBinding() as LearnFragmentBinding)
                        .includeCourseGrid.tvViewMore
                        .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_keyboard_arrow_down_10dp,
                            0
                        )
                    (frag.getViewBinding() as LearnFragmentBinding).includeCourseGrid.layoutViewMore
                        .visibility = View.VISIBLE
                }

                // requireActivity() throws if the fragment is detached, so call this only while
                // attached.
                val activity: FragmentActivity = frag.requireActivity()
                // The adapter gets the full list, and limit alone caps what is displayed. The
                // click handler gets the same list, so positions line up with it.
                frag.bannerGridAdapter = SubCourseAdapter(
                    activity,
                    courses,
                    ItemClickHandler(2, frag, courses)
                )
                // limit is set after construction but before the adapter is attached to the
                // RecyclerView.
                frag.bannerGridAdapter!!.limit = displayLimit
                (frag.getViewBinding() as LearnFragmentBinding).includeCourseGrid.rvCourses.layoutManager =
                    GridLayoutManager(frag.activity, 3)
                (frag.getViewBinding() as LearnFragmentBinding)
                    .includeCourseGrid.rvCourses.adapter = frag.bannerGridAdapter
            } else {
                (frag.getViewBinding() as LearnFragmentBinding).includeCourseGrid.rvCourses.layoutManager =
                    GridLayoutManager(frag.activity, 2, GridLayoutManager.HORIZONTAL, false)
                (frag.getViewBinding() as LearnFragmentBinding)
                    .includeCourseGrid.rvCourses.adapter = CourseAdapter(
                    frag.activity,
                    courses,
                    LearnItemClickHandler(0, courses, frag)
                )
            }
        }
    }
}
