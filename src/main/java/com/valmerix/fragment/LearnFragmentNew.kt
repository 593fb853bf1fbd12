/*
 * Drives the Learn tab of the home screen: enrolled courses, the get-started checklist, a banner
 * pager, subscription and referral promos, practice lists, streaks and feedback prompts. onBind
 * reads preferences and the cached profile, builds adapters over shared lists, then starts
 * LearnViewModel requests and DiscussTabViewModel cache reads whose observers fill those lists and
 * show or hide views. Most requests are throttled by call dates or timestamps kept in preferences,
 * with cached JSON as the fallback. Broadcast receivers react to purchases, finished activation
 * steps, profile and enrollment changes. onResume re-syncs the screen, and onPause saves the
 * category and checklist order and cancels the countdowns.
 */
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
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.valmerix.Course.ClickDispatcher4
import com.valmerix.R
import com.valmerix.activity.HomeActivity
import com.valmerix.adapter.CategoryAdapter2
import com.valmerix.adapter.CourseAdapter
import com.valmerix.adapter.CourseAdapter3
import com.valmerix.adapter.CoursesNotViewedAdapter
import com.valmerix.adapter.CourseListAdapter2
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
import java.net.HttpURLConnection
import java.util.Calendar
import java.util.Date
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.ChecklistClickListener
import com.valmerix.activity.ClickRouter
import com.valmerix.activity.DynamicPopularTestActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.StillPreparingClickListener
import com.valmerix.adapter.ContentRecommendedAdapter
import com.valmerix.adapter.CourseChapterAdapter
import com.valmerix.databinding.BottomSheetCoursesBinding
import com.valmerix.datamodels.checklist.GetStartedBlock
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import kotlin.math.min
import androidx.compose.animation.core.x
import com.valmerix.base.ConnectionUtil
import com.facebook.appevents.AppEventsLogger
import com.google.android.play.core.appupdate.d
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import android.text.Html
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.valmerix.constant.Constants
import com.valmerix.datamodels.BannerAd
import com.valmerix.viewPagerLooping.scroller.AutoScroller
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Looper
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import com.valmerix.Course.ActionClickListener2
import com.valmerix.Course.CallActionListener
import com.valmerix.activity.DispatchingClickListener
import com.valmerix.activity.ExtraActionClickListener
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.BottomSheetFailureBinding
import com.valmerix.databinding.BottomSheetSwitchDayModeBinding
import com.valmerix.databinding.DialogButtonsBinding
import com.valmerix.databinding.LayoutLearnAndEarnBinding
import com.valmerix.databinding.ReportSheetBinding
import com.valmerix.datamodels.CachedTestLists
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.preference.PreferenceManager
import com.valmerix.activity.CardClickListener
import com.valmerix.datamodels.TopicList
import com.valmerix.callback.CategoryChangeListener
import com.valmerix.datamodels.CourseDictionary.UserCategoriesOfInterest
import com.valmerix.datamodels.PageInfo
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import java.util.Objects
import com.valmerix.activity.TestActivity
import com.valmerix.base.isNetworkAvailable
import com.valmerix.base.saveStringInPreference
import com.valmerix.commondialog.ConfirmDialog
import com.valmerix.datamodels.UnAttemptedTestResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import android.app.Activity
import com.valmerix.databinding.PhoneNumberDialogBinding
import com.valmerix.datamodels.ApiResponse
import com.valmerix.datamodels.StreakData2
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.util.Log
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.RecommendedCourseActivity
import com.valmerix.activity.ScheduleCallBackActivity
import com.valmerix.activity.StreakDetailActivityNew
import com.valmerix.activity.StudyActivity
import com.valmerix.activity.SubscriptionInfinityScreen
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmerix.asynctask.PrefsSyncCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModelProvider
import com.valmerix.adapter.RecentChaptersAdapter
import com.valmerix.datamodels.ExpiryInfo
import com.valmerix.datamodels.UsedBundleComparator
import com.valmerix.sqlite.StreakContract
import java.util.Collections
import android.content.ActivityNotFoundException
import android.net.Uri
import com.valmerix.base.BaseViewModel
import com.valmerix.datamodels.BannerItem
import com.valmerix.model.GetLinkDataModel
import com.payu.india.Model.PayuResponse
import java.util.HashMap
import retrofit2.Call
import retrofit2.Response

/**
 * The fragment has several listener roles. It is the click dispatcher for its views (onClick, by
 * view id) and the NPS rating-group listener (onCheckedChanged). It is also the PayU details
 * listener, whose only effect is a preference flag, and the HomeActivity listener that answers
 * shouldShowBanner and showExitActivationSheet. onBind registers it with the host, so the host
 * must be a HomeActivity. Most helpers assume onBind has already run, since preferences,
 * userCacheManager and firebaseAnalytics are set there, and the lateinit or !! reads throw before
 * that.
 */
@Suppress("UNCHECKED_CAST")
class LearnFragmentNew : BaseFragment(),
    HomeActivity.HomeActivityListener,
    View.OnClickListener,
    PaymentRelatedDetailsListener, RadioGroup.OnCheckedChangeListener {
    // ── ViewModel ──────────────────────────────────────────────────────────
    val learnViewModel: LearnViewModel by viewModels { LearnViewModel.Factory }
    /** The home screen's shared view model (the signed-in user's data, the bundle lookup). */
    val homeViewModel: com.valmerix.viewmodels.HomeViewModel by activityViewModels()

    /**
     * Set in onAttach. onResume uses it as the gate for the watermark, the payment offer and the
     * category re-read, and the cvUnAttemptedTest click starts its activity through it.
     */
    var mContext: Context? = null
    lateinit var userCacheManager: UserCacheManager
    /**
     * Refreshed from CommonUtil.getProfileName whenever the profile_updated broadcast arrives.
     */
    var profileName = ""
    /**
     * Set from the first test of the unattempted-test answer in loadUnAttemptedTest and passed to
     * TestActivity as ChapterIdPracticeTest.
     */
    var parentSubCourseId = ""
    var finalAmount: String? = null
    /**
     * Read in updatePaymentOffer from PREF_PAYMENT_AMOUNT_DISCOUNT, where 0 hides the coupon row.
     * The viewPlans, apply_text and buyNow clicks pass it to the payment screen as selectedPlan.
     */
    var paymentDiscount = 0

    /**
     * Handed to PrefsSyncCoroutine in onPause when the saved-preferences sync is due.
     */
    var mainRepository: MainRepository? = null
    /**
     * Created directly in onBind. onResume and loadBannerAds build one from ViewModelProvider only
     * while it is still null. It serves the cached enrolled courses, recently viewed items,
     * get-started blocks, banners and category courses.
     */
    var discussTabViewModel: DiscussTabViewModel? = null
    var courses: List<Course> = ArrayList()
    /**
     * contentItems is serialized into the RecommendedDocActivity extras when the recommended sheet
     * has nothing to list. contentItems2 is the list that showRecommendedSheet filters for its doc
     * and video rows.
     */
    val contentItems: ArrayList<Content> = ArrayList<Content>()
    val contentItems2: ArrayList<Content> = ArrayList<Content>()
    /**
     * Rebuilt by updateCourseList. It holds the enrolled courses after the ninth in courseMap
     * order, minus every id found in the VIEWED_COURSE_IDS set.
     */
    var featuredCourses: ArrayList<Course> = ArrayList<Course>()
    var popularCourses: ArrayList<Course>? = null
    /**
     * Cancelled by purchaseReceiver when a purchase arrives, so the infinity countdown stops.
     */
    var infinityCountDown: InfinityCountDownTimer? = null
    /**
     * The banner price countdown. startPriceTimer cancels the old one before storing a new one,
     * and onPause cancels it.
     */
    var priceCountDown: RefreshCountDownTimer? = null
    /**
     * The infinity timer that onResume starts from the stored seconds. onPause and onDestroy
     * cancel it.
     */
    var countDownTimer: CountDownTimer? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * checkSevenDayPopup sets afterDayText and afterMonthText to the day and the month of the date
     * eight days ahead (six days back, then fourteen forward). loadSevenDayStreak saves them when
     * the seven-day popup is shown.
     */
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
    /**
     * The default SharedPreferences, set in onBind before anything reads it. Most screen state
     * lives here: catId and catName, the activation flags, API call dates and cached JSON lists.
     */
    lateinit var preferences: SharedPreferences
    /**
     * Maps each checklist step's preference key to its done flag. updateActivationStatus copies
     * the flags from preferences, while activationReceiver and the explore step mark keys true.
     * shouldShowBanner uses its size, and countActivatedItems walks its keys.
     */
    var activationPrefsMap: LinkedHashMap<String, Boolean>? = null

    // ── UI ────────────────────────────────────────────────────────────────
    var interestPreferences: SharedPreferences? = null
    /**
     * The pref_streak_cache preference file, opened in onBind.
     */
    var appPrefs: SharedPreferences? = null
    /**
     * The cached profile read in onBind. Its isSubscribed and hasPaidPlan values seed the two
     * fields of the same names.
     */
    var userProfile: UserProfile? = null

    /**
     * The host context cast in onAttach. It stays null when the host does not implement
     * LearnCallback, which is why the category-change call uses ?. on it.
     */
    var listener: LearnCallback? = null
    /**
     * Reused by checkSevenDayPopup as a scratch calendar for its date arithmetic.
     */
    var calendar: Calendar? = null
    /**
     * Set to a one-row horizontal grid when recently viewed content arrives in loadRecentlyViewed.
     */
    var gridLayoutManager: GridLayoutManager? = null

    // ── Adapters ──────────────────────────────────────────────────────────
    var courseAdapter: RecentChaptersAdapter? = null
    /**
     * Shows courseMap entries in courseIds order. Its visibleCount caps the rows: 9 when there are
     * more than nine courses, and all of them after the View more click.
     */
    var courseCardAdapter: CourseListAdapter2? = null
    /**
     * The category chips over categoriesOfInterest. Its selectedPosition picks the category that
     * the cvViewAll1 click opens.
     */
    var adapter: CategoryAdapter2? = null
    /**
     * Adapter for allCourses, the not-viewed courses section built in updateCourseList.
     */
    var courseAdapter2: CoursesNotViewedAdapter? = null
    /**
     * Feed cards. In onBind setFeatureList swaps in the cached list, while loadHomeFeed fills
     * featureList and notifies the adapter.
     */
    var featureAdapter: FeedAdapter? = null
    /**
     * Recently viewed content. It shares the contentList instance, so loadRecentlyViewed only
     * refills that list and notifies.
     */
    var bannerAdapter2: RecentlyViewedAdapter? = null
    /**
     * The looping banner pager adapter created in onBind. loadBannerAds feeds it bannerAds.
     */
    var bannerAdapter: LoopingPagerAdapter? = null
    /**
     * Partner courses adapter over liveCourses, built in onBind only for subscribed users.
     */
    var notesAdapter: CourseAdapter3? = null
    /**
     * Set by setupCoursesGrid when there are more than five courses. The cvViewAll and
     * cvViewLesssCourses clicks change its visibleCount.
     */
    var bannerGridAdapter: SubCourseAdapter? = null
    /**
     * Created in onBind over incorrectQuestionList, so setPracticeData normally only notifies it.
     */
    var incorrectQuestionsAdapter: IncorrectQuestionAdapter? = null
    /**
     * Created in onBind over recentlyViewed, so setPracticeData normally only notifies it.
     */
    var categoryAdapter: TopicAdapter? = null
    /**
     * Created in setupRecyclerViews over getStartedBlockList. startGetStartedAnimation returns at
     * once while it is null.
     */
    var getStartedAdapter: LearnAdapter? = null

    /**
     * Created in onBind. Every logEvent call on it uses !!, so those calls need onBind to have run
     * first.
     */
    var appEventsLogger: com.facebook.appevents.AppEventsLogger? = null
    // ── Adapter items ─────────────────────────────────────────────────────
    val adapterItems: ArrayList<Any> = ArrayList<Any>()
    /**
     * Feed items shown by featureAdapter. onBind may replace this instance with one parsed from
     * the feature_list_learn cache.
     */
    var featureList: ArrayList<FeedItem>? = null
    /**
     * The checklist steps in display order. The order is saved as JSON under get_started_block in
     * onPause, showRecommendedSheet and showExitActivationSheet, so moves made there survive a
     * restart.
     */
    val getStartedBlockList: ArrayList<Checklist.GetStartedBlock> = ArrayList()
    /**
     * Set in onBind and then aliased as courses2. A clear and addAll here therefore changes the
     * very list that refreshCourseView reads.
     */
    var enrolledCourses: ArrayList<Course>? = null
    var contentList: ArrayList<Content>? = null
    /**
     * Recently viewed attempts from CachedTestLists, shown by categoryAdapter.
     */
    val recentlyViewed: ArrayList<CachedTestLists.Attempt> = ArrayList<CachedTestLists.Attempt>()
    /**
     * Course id mapped to course, in courses2 order. refreshCourseView clears and rebuilds it. A
     * repeated id keeps its first position, while its value becomes the later course.
     */
    val courseMap = LinkedHashMap<String, Course>()
    /**
     * Partner courses shown by notesAdapter.
     */
    val liveCourses: ArrayList<Course> = ArrayList<Course>()
    /**
     * Courses that have tests. Each fetchCoursesWithTests success appends to it, and the
     * attempt-a-test sheet (checklist type 2) lists it.
     */
    val doubtCourses: ArrayList<Course> = ArrayList<Course>()
    /**
     * Up to five not-viewed courses followed by one placeholder Course.
     */
    val allCourses: ArrayList<Course> = ArrayList()
    val topBanners: ArrayList<BannerResponse.Banner> = ArrayList()
    val bottomBanners: ArrayList<BannerResponse.Banner> = ArrayList()
    val bannerIds: ArrayList<String> = ArrayList()

    /**
     * Created in onBind on the looper of the calling thread.
     */
    var mainHandler: Handler? = null
    var refreshRunnable: Runnable? = null
    var isFirstLoad: Boolean = true

    // ── Banner ────────────────────────────────────────────────────────────
    var bannerMap: HashMap<String, Int> = HashMap<String, Int>()

    // ── Selected tabs ─────────────────────────────────────────────────────
    val selectedTabs: ArrayList<String> = ArrayList<String>()

    /**
     * The coupon that is shown or passed to payment, read from payment_invite_token.
     * updatePaymentOffer substitutes a fixed code when the stored one is empty.
     */
    var inviteToken: String? = null
    var handled = false
    /**
     * Title of a not-yet-renewed bundle picked by checkExpiringBundles. The renew click parses it
     * as the bundleId.
     */
    var expiringBundleTitle: String? = null

    /**
     * True right after sign-up (is_signup). onBind then shows a welcome toast, clears the
     * preference so the toast fires once, and loads the checklist through showDataPlaceholder.
     */
    var isDataLoaded: Boolean = false
    /**
     * When set, the next updateCourseList call only clears it and returns, without rebuilding the
     * not-viewed section.
     */
    var isDataLoaded2: Boolean = false
    /**
     * Taken from the scrollTo argument. When true, onBind posts a delayed task one second after
     * binding.
     */
    var hasPendingRefresh: Boolean = false
    var isBannerLoaded: Boolean = false
    var isFeatureApiCalled: Boolean = false
    /**
     * Set by loadSevenDayStreak. It is true only when seven entries arrive and every one has a
     * non-empty totalSeconds other than "0".
     */
    var isSevenDayComplete: Boolean = false
    var isCourseLoaded: Boolean = false
    /**
     * Whether the included-courses list under the infinity section is open. llIncludeCourse
     * toggles it, and opening it closes the package benefits list.
     */
    var includeCourseExpanded = false
    var isLiveLoaded: Boolean = false
    var isDiscussLoaded: Boolean = false
    /**
     * Used as the open state of the package benefits list, which llGetWithPackage toggles.
     */
    var isCategoryLoaded: Boolean = false
    /**
     * Seeded from the profile in onBind, then replaced by the isSubscribed argument whenever
     * arguments exist. purchaseReceiver sets it true.
     */
    var isSubscribed: Boolean = false
    var isSubscribed2: Boolean = false
    /**
     * Read from USER_ACTIVATION_COMPLETE_NEW in onBind. While it is true, shouldShowBanner returns
     * false.
     */
    var activationComplete: Boolean = false
    /** The infinity options' "all you get" section is open (ViewClickHandler 5 toggles it). */
    var isAllYouGetExpanded = false
    var isPaused: Boolean = false
    var isRefreshing: Boolean = false
    /**
     * Set false in onBind when the stored list mode selects the grid.
     */
    var gridLayoutActive: Boolean = false

    /** The exit-activation sheet last shown; its quit action dismisses it before finishing. */
    lateinit var exitDialog: BottomSheetDialog

    /** The older Learn tab's activation-complete dialog; its OK (activity.SwitchClickListener 2) fills the activation block. */
    var activationDialog: android.app.Dialog? = null

    /** Whether my courses show as a 3-column grid (toggled by RunnableDispatch 3). */
    var isGridView: Boolean = false

    /**
     * Needs the fragment to be attached, since requireContext throws otherwise.
     */
    fun showToast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    /**
     * Switches to a three-column grid. The notify makes the existing rows rebind in the adapter's
     * grid mode.
     */
    fun showGridView() {
        binding.myCoursesLayout.rvCourses.setLayoutManager(GridLayoutManager(context, 3))
        courseCardAdapter?.switchToGrid()
        courseCardAdapter?.notifyDataSetChanged()
    }

    /**
     * Counterpart of showGridView that switches back to a vertical list.
     */
    fun showListView() {
        binding.myCoursesLayout.rvCourses.setLayoutManager(LinearLayoutManager(activity))
        courseCardAdapter?.switchToList()
        courseCardAdapter?.notifyDataSetChanged()
    }
    var isUserInfoLoaded: Boolean = false
    var isTrialActive: Boolean = false
    /**
     * Set by each case of showRecommendedSheet. The shared sheet is shown only when this flag and
     * allowBottomSheet are both true at the end.
     */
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
    /**
     * Category id of the expiring bundle that checkExpiringBundles picked, or empty when none was
     * picked. The renew click prefers it over categoryId.
     */
    var examName: String? = null
    /**
     * Taken from the profile. While false, updateBannerVisibility shows the subscription banner
     * and promos. purchaseReceiver sets it true.
     */
    var hasPaidPlan: Boolean = false
    /**
     * Retry state for an empty enrolled-course answer in fetchEnrolledCourses. At 1 the request is
     * sent once more and the value moves to 2. At 2 JoinNewCourseActivity opens and the value
     * returns to 1.
     */
    var currentTab: Int = 1
    /**
     * Read from key test in the user_level file (default -1). Together with bannerPosition it
     * gates shouldShowBanner and the first course reminder.
     */
    var blockPosition: Int = 0

    /**
     * Registered in onResume for purchased_broadcast. On receipt it requests the user info again,
     * but only if the fragment is attached and the activity is not finishing. onResume also sends
     * this broadcast itself after a subscription was recorded offline.
     */
    val purchaseReceiverFromCRMLink = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isAdded && !requireActivity().isFinishing) {
                val builder = CommonParams.Builder()
                builder.add("YOUR_API_KEY", "apiKey")
                // userCacheManager is lateinit. It is set in onBind, which runs before onResume
                // registers this receiver.
                builder.add(userCacheManager!!.getUserId(), "userid")
                builder.add(userCacheManager!!.getToken(), "token")
                val commonParams = CommonParams(builder)
                learnViewModel.getUserInfo(commonParams.map)
            }
        }
    }

    /**
     * Registered in onCreate for content_purchased. It marks the user as paid and hides every
     * upsell card, banner and timer view on the screen.
     */
    var purchaseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            hasPaidPlan = true
            isSubscribed = true
            (requireBinding() as LearnFragmentBinding).includeUpgradeBanner.cardBanner.visibility = View.GONE
            (requireBinding() as LearnFragmentBinding).includeTrialBanner.cardBanner.visibility = View.GONE
            (requireBinding() as LearnFragmentBinding).includeOfferCard.root.visibility = View.GONE
            (requireBinding() as LearnFragmentBinding).includeSaleCard.root.visibility = View.GONE
            (requireBinding() as LearnFragmentBinding).includeCourseGrid.root.visibility = View.GONE
            ((requireBinding() as LearnFragmentBinding).includePlanCard.cardPlan as CardView).visibility = View.GONE
            (requireBinding() as LearnFragmentBinding).includeUpgradeBanner.root.visibility = View.GONE
            // Stops the infinity countdown so it cannot bring its banner back.
            infinityCountDown?.cancel()
            preferences!!.edit().remove("infinity_end_date").apply()
            // With banner_list_api_hit removed, loadBannerAds reads 0 as the last hit. The elapsed
            // time then equals the whole clock value, so its next call fetches the banner list
            // again.
            preferences!!.edit().remove("banner_list_api_hit").apply()
            (requireBinding() as LearnFragmentBinding).includeInfinityBanner.root.visibility = View.GONE
            ((requireBinding() as LearnFragmentBinding).includePriceBanner.layoutBanner as ConstraintLayout).visibility =
                View.GONE
            // Marks the Learn banner as hidden. The line below drops the cached banner_data.
            preferences!!.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", false).apply()
            preferences!!.edit().remove("banner_data").apply()
            (requireBinding() as LearnFragmentBinding).includePaymentBanner.root.visibility = View.GONE
        }
    }

    /**
     * Registered for profile_updated.
     */
    var profileUpdatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            binding
            profileName = CommonUtil.getProfileName(activity)
        }
    }

    /**
     * Registered for user_activated. It marks the step named by the option extra as done in
     * activationPrefsMap, using the same keys that updateActivationStatus fills. A broadcast
     * without option throws on the !!.
     */
    var activationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val stringExtra = intent.getStringExtra("option")
            activationPrefsMap!!.put(stringExtra!!, true)
        }
    }

    /**
     * Registered for enrolled_course. It reloads the enrolled courses from the cache.
     */
    var enrolledCourseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadEnrolledCourses()
        }
    }

    /**
     * Registered for firstTimeCategoryCourse. It takes the category name from the catName extra
     * and rewrites the greeting line.
     */
    var firstTimeCatNameReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            categoryName = intent.getStringExtra("catName")
            setGreeting()
        }
    }

    /**
     * Loads the enrolled courses from DiscussTabViewModel's cached store rather than the network.
     * onBind uses it when offline, and fetchEnrolledCourses falls back to it on a non-200 answer.
     * The observer fills enrolledCourses (and so courses2), lays out the add-course and view-all
     * controls, re-selects the category with a forced refresh and rebuilds the course list.
     */
    fun loadEnrolledCourses() {
        discussTabViewModel!!.fetchCourses("enrolled_courses")
        try {
            discussTabViewModel!!.courseList.observe(
                viewLifecycleOwner, Observer { courses ->
                    if (courses != null && courses.isNotEmpty()) {
                        binding.includeShimmer.shimmerCourses.stopShimmer()
                        (requireBinding() as LearnFragmentBinding).includeShimmer.shimmerCourses.visibility =
                            View.GONE
                        courses.size.toString()
                        // enrolledCourses and courses2 are the same list, so this is what
                        // refreshCourseView reads below.
                        enrolledCourses!!.clear()
                        enrolledCourses!!.addAll(courses)

                        // Fewer than three courses shows the add-course card. ClickDispatcher4
                        // mode 7 handles its tap.
                        if (enrolledCourses!!.size < 3) {
                            ((requireBinding() as LearnFragmentBinding).includeEnrolledCourses.includeAddCourse
                                .cardAddCourse as CardView).visibility = View.VISIBLE
                            ((requireBinding() as LearnFragmentBinding).includeEnrolledCourses.includeAddCourse
                                .tvAddCourse as TextView).setOnClickListener(ClickDispatcher4(this, 7))
                        }

                        val count1: Int
                        // Up to nine courses show in full. More than nine show nine plus a
                        // view-all row with the rest; for example 12 courses give count1 = 9 and
                        // "View 3 more".
                        if (enrolledCourses!!.size <= 9) {
                            count1 = enrolledCourses!!.size
                            (requireBinding() as LearnFragmentBinding).includeEnrolledCourses.layoutAllCourses
                                .visibility =
                                View.VISIBLE
                            (requireBinding() as LearnFragmentBinding).includeEnrolledCourses.layoutViewAll
                                .visibility =
                                View.GONE
                        } else {
                            count1 = 9
                            (requireBinding() as LearnFragmentBinding).includeEnrolledCourses.layoutAllCourses
                                .visibility =
                                View.GONE
                            val remaining = enrolledCourses!!.size - count1
                            (requireBinding() as LearnFragmentBinding).includeEnrolledCourses.layoutViewAll
                                .visibility =
                                View.VISIBLE
                            (requireBinding() as LearnFragmentBinding).includeEnrolledCourses.tvViewAll.text =
                                "View " + remaining + " more"
                            // firebaseAnalytics is lateinit and is set in onBind.
                            firebaseAnalytics!!.logEvent(
                                "LearnScr_view_all_courses_btn_visibl",
                                null
                            )
                        }
                        // Forced, so the category course list is requested again even if the last
                        // call was less than six hours ago.
                        selectCategory(
                            categoryName!!,
                            true
                        )
                        // true only notifies the adapter, since onBind has already attached it.
                        refreshCourseView(true)
                        (requireBinding() as LearnFragmentBinding)
                            .includeEnrolledCourses.root.visibility = View.VISIBLE
                    }
                })
        } catch (e: Exception) {
            // Any failure here, including a missing view binding, is only logged.
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        val DEFAULT_POSITION: Int = 0

        /**
         * Replaces the price banner countdown. The old timer is cancelled first so only one
         * RefreshCountDownTimer ticks, and the new one is stored on the fragment for onPause to
         * cancel. The timer row is then shown and its appearance logged. setUpBannerPager calls
         * this when the selected banner ends within two days.
         */
        @JvmStatic
        fun startPriceTimer(
            millisUntilFinished: Long,
            frag: LearnFragmentNew
        ) {
            frag.priceCountDown?.cancel()
            RefreshCountDownTimer(
                millisUntilFinished,
                frag
            ).also { frag.priceCountDown = it }.start()
            (frag.requireBinding() as LearnFragmentBinding).includePriceBanner.layoutTimer
                    .visibility =
                View.VISIBLE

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
            // Copies the saved done flag of each checklist step into activationPrefsMap, keyed by
            // blockType, each key prefixed user_activation_: 1 read_doc, 2 attempt_test, 3
            // watch_video, 4 course, 5 dynamic_test, 6 explore_course. A block with a null or
            // other type adds nothing. Two blocks of one type write the same key, so the map size
            // counts distinct known types.
            val blocks: ArrayList<Checklist.GetStartedBlock>? = frag.getStartedBlockList
            // With no blocks, the map keeps whatever entries it already had.
            if (blocks == null || blocks.isEmpty()) return

            val total = blocks.size
            for (i in 0 until total) {
                val block = blocks[i]
                val type = block.blockType
                // type is blockType read once. The later checks read blockType again and get the
                // same value.
                if (type != null && type == 1) {
                    frag.activationPrefsMap!!
                        .put(
                            "user_activation_read_doc",
                            frag.preferences!!.getBoolean(
                                "user_activation_read_doc",
                                false
                            )
                        )
                }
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
         * Chooses between two layouts for the course grid. More than five courses use a
         * three-column SubCourseAdapter capped at nine rows, with a view-more row when there are
         * more than nine. Five or fewer use a two-row horizontal CourseAdapter over the non-null
         * entries. For example, 14 courses show 9 and "View 5 more", 7 show all 7 with the row
         * hidden, and 4 scroll sideways.
         */
        @JvmStatic
        fun setupCoursesGrid(
            frag: LearnFragmentNew,
            courses: MutableList<Course?>
        ) {
            if (courses.size > 5) {
                var displayLimit: Int
                if (courses.size <= 9) {
                    displayLimit = courses.size
                    (frag.requireBinding() as LearnFragmentBinding).includeCourseGrid.layoutViewMore
                        .visibility = View.GONE
                } else {
                    // Nine is the same cap that the cvViewLesssCourses click restores.
                    displayLimit = 9
                    (frag.requireBinding() as LearnFragmentBinding).includeCourseGrid.tvViewMore
                        .text = String.format("View %s more", (courses.size - 9))
                    (frag.requireBinding() as LearnFragmentBinding)
                        .includeCourseGrid.tvViewMore
                        .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_keyboard_arrow_down_10dp,
                            0
                        )
                    (frag.requireBinding() as LearnFragmentBinding).includeCourseGrid.layoutViewMore
                        .visibility = View.VISIBLE
                }

                val activity: FragmentActivity = frag.requireActivity()
                // LearnItemClickHandler mode 2 handles taps in the grid, and mode 0 handles them
                // in the horizontal layout below.
                frag.bannerGridAdapter = SubCourseAdapter(
                    activity,
                    courses,
                    LearnItemClickHandler(2, courses, frag)
                )
                // The first draw is capped at this limit.
                frag.bannerGridAdapter!!.limit = displayLimit
                (frag.requireBinding() as LearnFragmentBinding).includeCourseGrid.rvCourses.layoutManager =
                    GridLayoutManager(frag.activity, 3)
                (frag.requireBinding() as LearnFragmentBinding)
                    .includeCourseGrid.rvCourses.adapter = frag.bannerGridAdapter
            } else {
                (frag.requireBinding() as LearnFragmentBinding).includeCourseGrid.rvCourses.layoutManager =
                    GridLayoutManager(frag.activity, 2, GridLayoutManager.HORIZONTAL, false)
                (frag.requireBinding() as LearnFragmentBinding)
                    .includeCourseGrid.rvCourses.adapter = CourseAdapter(
                    frag.activity,
                    courses.filterNotNull(),
                    LearnItemClickHandler(0, courses, frag)
                )
            }
        }
    }
    var fragmentContext: Context? = null

    var courses2: ArrayList<Course>? = null
    /**
     * Course ids in display order. refreshCourseView fills it from courseMap and moves recently
     * opened ids to the front. updateStillPreparingCard reads its first five and last five
     * entries.
     */
    val courseIds = ArrayList<String>()
    /**
     * The current category id, read from catId in onBind and onResume. fetchEnrolledCourses
     * changes it when the server reports another category. Most intents and events carry it.
     */
    var categoryId: String? = null
    /**
     * Index into the three rotating "improve" texts. It is persisted as improveTextIndex and
     * cycles 0, 1, 2.
     */
    var improveTextIndex = 0
    private var context: Context? = null
    /**
     * The banners currently in the pager. The page listeners index it by position and ignore
     * positions outside its size.
     */
    val bannerAds = ArrayList<BannerAd>()
    /**
     * Read from message_index in updateBannerVisibility to pick which promo banner to show.
     */
    var messageIndex = 0
    /**
     * Savings text read from PREF_PAYMENT_SAVINGS and shown after the currency when a coupon is
     * applied.
     */
    var discountAmount: String? = null
    /**
     * The renew-ad countdown from startRenewAdTimer. fetchEnrolledCourses, onPause and onDestroy
     * cancel it.
     */
    var adCountDownTimer: CountDownTimer? = null
    /**
     * Read from key content in the user_level file (default -1). See shouldShowBanner.
     */
    var bannerPosition = -1
    val itemNames: ArrayList<String> = ArrayList<String>()
    /**
     * Attempts with incorrect questions from CachedTestLists, shown by incorrectQuestionsAdapter.
     */
    val incorrectQuestionList: ArrayList<CachedTestLists.Attempt> = ArrayList<CachedTestLists.Attempt>()

    /**
     * Holds the user's display name from CommonUtil.getUserName, or "You" when that is empty. It
     * is used in the sign-up welcome toast.
     */
    var deviceId: String? = null
    /**
     * Read in onBind. A value of 2 switches my courses to the three-column grid.
     */
    var listMode: Int = 0

    /**
     * The launch_count from the apprater file, read in onBind. Even counts, counts above 5, counts
     * of at least 7 and counts under 5 each select different banners.
     */
    var lastTimerTick: Long = 0
    /**
     * When set, fetchEnrolledCourses runs checkExpiringBundles after a category change.
     */
    var pageInfo: PageInfo? = null

    /**
     * Always empty. loadWeakTopicTest sends it as courseId.
     */
    val courseId: String = ""
    /**
     * The NPS score from the rating group, 1 to 10, or 0 when the checked id matches none of the
     * ten buttons. tvCommentSubmit sends it along with the typed comment.
     */
    var feedbackId: Int = 0
    var isData: Boolean = false
    /**
     * The month (MM) of the date six days back. checkSevenDayPopup sets it, and it is saved as
     * START_MONTH_SHOW_DATE when the popup shows.
     */
    var lastQuery: String? = null

    val improveTextList: ArrayList<String> = ArrayList()
    var isLoaded = false
    // Scroll and section-view events already logged, one send each per fragment (graphics.ListenerAdapter's scroll listener).
    var scroll25Logged = false
    var scroll50Logged = false
    var scroll100Logged = false
    var recentViewedLogged = false
    var scheduleCallLogged = false
    var watermarkFooterLogged = false
    var myCoursesLogged = false
    var inviteFriendLogged = false
    var streaksLogged = false
    var streakProgressLogged = false
    var otherOptionsLogged = false
    var emoneyLogged = false
    var improveWeaknessLogged = false

    /**
     * Casts on every read. It is valid only while the view exists, since requireBinding backs it.
     */
    val binding: LearnFragmentBinding
        get() = requireBinding() as LearnFragmentBinding
    /**
     * Holds seconds, not milliseconds. onResume stores 172800 for two days and multiplies the
     * stored value by 1000 when starting the timer. onPause saves it while the infinity timer
     * preference is on.
     */
    var infinityTimeMillis: Long= 0

    /**
     * onPause unregisters it inside a try, so an unset or unregistered receiver is only logged.
     */
    private lateinit var purchaseCrmReceiver: BroadcastReceiver
    /**
     * Refreshed from userCacheManager on each onResume. Its userUsedBundles feed
     * checkExpiringBundles.
     */
    var mUserdata: UserProfile? = null
    var selectedPosition = 0
    /**
     * Set to now in fetchStreakData just before the daily streak request.
     */
    var lastUpdated: Date? = null
    var courseList: List<Course>? = null
    /**
     * The layout BaseFragment inflates for this screen.
     */
    override val layoutResId: Int
        get() = R.layout.fragment_learn_new

    override val columnCount: Int
        get() = 2

    /**
     * Exposes the fragment-scoped LearnViewModel to BaseFragment, so calls through viewModel and
     * through learnViewModel reach one instance.
     */
    override val viewModel: BaseViewModel
        get() = learnViewModel

    /**
     * Wires the section views to onClick, which dispatches on the view id. A view wired here whose
     * id has no branch in onClick does nothing when tapped. The checklist container and list use
     * ClickRouter mode 6 and ChecklistClickListener mode 5 instead.
     */
    fun setClickListeners() {
        (requireBinding() as LearnFragmentBinding).btnTopAction.setOnClickListener(this)
        ((requireBinding() as LearnFragmentBinding).subscriptionLayout.lvConstraintLayout as ConstraintLayout).setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).coursesLayout.buttonSubjectsShowMore.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).coursesLayout.tvHeader.setOnClickListener(this)
        ((requireBinding() as LearnFragmentBinding).testSeriesLayout.red as TextView).setOnClickListener(this)
        ((requireBinding() as LearnFragmentBinding).testSeriesLayout.tv as TextView).setOnClickListener(this)
        ((requireBinding() as LearnFragmentBinding).lessonsLayout.tvSubjectName as TextView).setOnClickListener(this)
        ((requireBinding() as LearnFragmentBinding).lessonsLayout.tv1 as TextView).setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).learnTestLayout.tvLearnTest.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).learnTestAllLayout.tvLearnTestAll.setOnClickListener(this)
        ((requireBinding() as LearnFragmentBinding).headerLayout.tvHeader as TextView).setOnClickListener(this)
        ((requireBinding() as LearnFragmentBinding).mockTestLayout.mockTest as LinearLayout).setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).allTestsLayout.tvLearnTestAll.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).contentTypesLayout.documents.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).contentTypesLayout.videos.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).contentTypesLayout.testBG.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).contentTypesLayout.testImg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).contentTypesLayout.testText.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.recommendedContainer.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.firstRecommended.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.firstRecommendedBg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.firstRecommendedImg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.firstRecommendedText.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.secondRecommended.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.secondRecommendedBg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.secondRecommendedImg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.secondRecommendedText.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.thirdRecommended.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.thirdRecommendedBg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.thirdRecommendedImg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.thirdRecommendedText.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.fourthRecommended.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.fourthRecommendedBg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.fourthRecommendedImg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.fourthRecommendedText.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.fiveRecommended.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).cardsLayout.cardsContainer.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).cardsLayout.btnMoreCards.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).myTestLayout.btnMoreMyTest.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).coursesLayout.cardSubject4.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).upgradeLayout.btnUpgrade.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).upgradeLayout.upgradeContainer.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).upgradeLayout.ivClose.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).importantSectionsLayout.cardImportantSections.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).bookmarkLayout.btnBookmarkAll.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).bookmarkLayout.btnReadyForTest.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).coursesLayout.btnUpgrade.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).coursesLayout.btnExploreMoreCourse.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).checklistLayout.clContainer1
            .setOnClickListener(ClickRouter(this, 6))
        (requireBinding() as LearnFragmentBinding).checklistLayout.rvCheckList
            .setOnClickListener(ChecklistClickListener(this, 5))
        // The course-card and night-mode views that onClick handles by id.
        (requireBinding() as LearnFragmentBinding).learnContent.cvViewMore1.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).learnContent.cvViewAll1.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).learnContent.tvNightModeYes.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).learnContent.tvNightModeNo.setOnClickListener(this)
        // The streak, referral, survey, feedback, callback and docs views that onClick handles by id.
        (requireBinding() as LearnFragmentBinding).clStreakText.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).streakProgress.root.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).streakProgress2.root.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).referral.tvRefer.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).shareCode.tvShareCode.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).shareCode.tvCopyCode.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).llCvOtherOption.cvShareWithFriends.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).surveyLayout.cvStartSurvey.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendFeedback.tvCommentSubmit.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).llCvOtherOption.cvSpeakToExperts.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).llCvOtherOption.cvScheduleCall.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).headerLayout.tvDocVid.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).infinityLayout.llAskToPay.setOnClickListener(this)
    }

    /**
     * Handles a tap on a get-started step: type is the step's block type and position its index in
     * getStartedBlockList. Types 1, 3 and 4 fill one shared sheet with recommended docs, videos or
     * enrolled courses. Type 2 opens its own course sheet, and types 5 and 6 start activities. The
     * shared sheet shows only when allowBottomSheet and canShowSheet both end true, so it never
     * shows for types 2, 5, 6 or an unknown type.
     */
    fun showRecommendedSheet(type: Int, position: Int) {
        if (activity != null && isAdded) {
            val mBottomSheetDialog = com.google.android.material.bottomsheet.BottomSheetDialog(requireActivity())
            // Kept in activationDialog so callbacks that receive the fragment can reach this
            // sheet.
            activationDialog = mBottomSheetDialog
            var eventType = ""
            var allowBottomSheet = false

            // Starts false, so a case that lists nothing leaves the sheet hidden.
            canShowSheet = false
            val sheetView = LayoutInflater.from(activity).inflate(R.layout.dialog_recommended_list, null)
            val tvHeader         = sheetView.findViewById<TextView>(R.id.tvHeader)

            val rvRecommendedList = sheetView.findViewById<RecyclerView>(R.id.rvRecommendedList)
            rvRecommendedList.layoutManager = LinearLayoutManager(activity)
            lateinit var shuffledList: ArrayList<Content>

            when (type) {
                1 -> {
                    val analyticParams = Bundle()
                    analyticParams.putString("catName", categoryName)
                    firebaseAnalytics!!.logEvent("LearnScr_getStarted_doc_click", analyticParams)

                    canShowSheet = true
                    tvHeader.text = "Recommended docs for you"

                    // Keeps contentItems2 entries whose type is t or p in any case and takes at
                    // most the first five. If none match, RecommendedDocActivity opens instead
                    // with the enrolled courses, contentItems and the recommended flag.
                    shuffledList = contentItems2
                        .filterNot { it.type.isNullOrEmpty() || !(it.type.equals("t", true) || it.type.equals("p", true)) }
                        .let { it.subList(0, min(it.size, 5)) }.toCollection(ArrayList())

                    if (shuffledList.size == 0) {
                        canShowSheet = false
                        val gson   = Gson()
                        val bundle = Bundle()
                        bundle.putString("enrolled_course", gson.toJson(enrolledCourses))
                        bundle.putString("recommended_content",   gson.toJson(contentItems))
                        bundle.putBoolean("recommended",    true)
                        startActivity(Intent(requireActivity(), RecommendedDocActivity::class.java).putExtras(bundle))
                    } else {
                        canShowSheet = true
                        // With at least four items, enable() is called on the fourth (index 3).
                        if (shuffledList.size >= 4)
                            shuffledList[3].enable()

                        if (activity != null) {
                            val recommendedDocsCallback = RecommendedDocsCallback(this, mBottomSheetDialog, shuffledList, position)
                            rvRecommendedList.adapter = ContentRecommendedAdapter(activity, shuffledList, recommendedDocsCallback)
                        }
                    }
                    eventType = "document"
                    allowBottomSheet = true
                }
                2 -> {
                    // This case builds its own themed sheet listing doubtCourses. The explore
                    // sheet built below is only handed to the click listener.
                    val bottomSheetDialog        = com.google.android.material.bottomsheet.BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme2)
                    val sheetView2               = LayoutInflater.from(activity).inflate(R.layout.bsd_attempt_a_practice_test, null)
                    bottomSheetDialog.setContentView(sheetView2)
                    bottomSheetDialog.show()

                    val rvEnrolledCourses = sheetView2.findViewById<RecyclerView>(R.id.rvEnrolledCourses2)
                    val indicatorViewBinding = BottomSheetCoursesBinding.inflate(layoutInflater)
                    val exploreCourseBS      = com.google.android.material.bottomsheet.BottomSheetDialog(requireActivity())
                    exploreCourseBS.setContentView(indicatorViewBinding.root as LinearLayout)

                    (indicatorViewBinding.clContainer1 as ConstraintLayout).visibility = View.GONE

                    val learnItemClicklistener = LearnItemClickListener(indicatorViewBinding, exploreCourseBS, this, bottomSheetDialog)
                    rvEnrolledCourses.adapter = CourseChapterAdapter(activity, doubtCourses, "", learnItemClicklistener)
                    rvEnrolledCourses.layoutManager = LinearLayoutManager(activity)
                    bottomSheetDialog.show()

                    GetStartedBlock()
                    // Moves the tapped step to second-to-last: it is removed, then inserted at
                    // size - 1 of the shortened list. For example [A,B,C,D] with position 0
                    // becomes [B,C,D] and then [B,C,A,D]. An index past the list throws.
                    val getStartedBlock = getStartedBlockList[position]
                    getStartedBlockList.removeAt(position)
                    getStartedBlockList.add(getStartedBlockList.size - 1, getStartedBlock)

                    allowBottomSheet = true
                }
                3 -> {
                    val analyticParams = Bundle()
                    analyticParams.putString("catName", categoryName)
                    firebaseAnalytics!!.logEvent("LearnScr_getStarted_video_click", analyticParams)

                    tvHeader.text = "Recommended videos for you"

                    // Same filter as case 1, but with types c or v. An empty result opens
                    // RecommendedDocActivity with the viewed flag.
                    shuffledList = contentItems2
                        .filterNot { it.type.isNullOrEmpty() || !(it.type.equals("c", true) || it.type.equals("v", true)) }
                        .let { it.subList(0, min(it.size, 5)) }.toCollection(ArrayList())

                    if (shuffledList.size == 0) {
                        canShowSheet = false
                        val gson   = Gson()
                        val bundle = Bundle()
                        bundle.putString("enrolled_course", gson.toJson(enrolledCourses))
                        bundle.putString("recommended_content",   gson.toJson(contentItems))
                        bundle.putBoolean("viewed", true)
                        startActivity(Intent(requireActivity(), RecommendedDocActivity::class.java).putExtras(bundle))
                    } else {
                        canShowSheet = true
                        // Videos use LearnVideoClickListener instead of the docs callback, with
                        // the same list and step position.
                        val recommendedDocsCallback = LearnVideoClickListener(this, shuffledList, position)
                        rvRecommendedList.adapter = ContentRecommendedAdapter(activity, shuffledList, recommendedDocsCallback)
                    }
                    eventType = "video"
                    allowBottomSheet = true
                }
                4 -> {
                    val analyticParams = Bundle()
                    analyticParams.putString("catName", categoryName)
                    firebaseAnalytics!!.logEvent("LearnScr_getStarted_course_click", analyticParams)

                    canShowSheet = true
                    // The sheet header copies the course section title.
                    tvHeader.text = (requireBinding() as LearnFragmentBinding).coursesLayout.tvCoursesTitle.text

                    // Rows come from enrolledCourses, and the callback gets the fragment (its shared
                    // sheet) and the tapped position.
                    val adapter = CourseAdapter3(requireActivity(), "Recommended", enrolledCourses, CourseActivateClickListener(this, position))
                    rvRecommendedList.adapter = adapter
                    eventType = "Course"
                    allowBottomSheet = true
                }
                5 -> {
                    canShowSheet = true
                    // This type shows no sheet, because allowBottomSheet stays false. The step
                    // moves to second-to-last as in case 2.
                    val intent = Intent(activity, DynamicPopularTestActivity::class.java)
                    startActivity(intent)
                    val getStartedBlock = getStartedBlockList[position]
                    getStartedBlockList.removeAt(position)
                    getStartedBlockList.add(getStartedBlockList.size - 1, getStartedBlock)
                }
                6 -> {
                    // Explore lists nothing either, so the sheet stays hidden while
                    // JoinNewCourseActivity opens with all courses and category courses.
                    canShowSheet = false
                    val analyticParams = Bundle()
                    analyticParams.putString("catName", categoryName)
                    firebaseAnalytics!!.logEvent("LearnScr_getStarted_explore_course_click", analyticParams)

                    tvHeader.text = (requireBinding() as LearnFragmentBinding).coursesLayout.tvCoursesTitle.text

                    val bundle = Bundle()
                    bundle.putBoolean("default_selection",     false)
                    bundle.putBoolean("show_all_courses",      true)
                    bundle.putBoolean("show_category_courses", true)
                    startActivity(Intent(activity, JoinNewCourseActivity::class.java).putExtras(bundle))
                    // Marked done in both places: in the map for the current screen, and in
                    // preferences for updateActivationStatus and the reordering in onResume.
                    activationPrefsMap!!["user_activation_explore_course"] = true
                    preferences!!.edit().putBoolean("user_activation_explore_course", true).apply()
                    eventType = "Explore Course"
                    allowBottomSheet = true
                }
                else -> allowBottomSheet = true
            }

            // Saved after any reordering above, so the new step order survives a restart.
            val json = Gson().toJson(getStartedBlockList)
            androidx.activity.f0.putJsonPref(requireActivity(), "get_started_block", json)

            val eventProps = Bundle()
            eventProps.putString("type", eventType)
            // eventType stays empty for type 2, type 5 and unknown types.
            firebaseAnalytics!!.logEvent("act_checklist_popup_view", eventProps)

            mBottomSheetDialog.setContentView(sheetView)
            try {
                // Shown only while the activity is alive. A failure from show is only logged.
                if (activity != null && !requireActivity().isFinishing &&
                    !requireActivity().isDestroyed && allowBottomSheet && canShowSheet
                )
                    mBottomSheetDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Decides whether to ask "Still preparing for X?". It collects the categories of the first
     * five ids in courseIds, then walks the last five from the end and takes the first course
     * whose category is not among them. The card shows when the user has more than three
     * categories of interest, such a category was found, and it differs from the saved catId. It
     * needs at least five ids that are present in courseMap; its callers require more than ten.
     */
    fun updateStillPreparingCard() {
            ((requireBinding() as LearnFragmentBinding).prepareGoalLayout.tvUpdateGoal as TextView).setOnClickListener(PrepareCardClickListener(this, 0))

            val categories   = HashSet<String>()

            // courseIds puts recently opened courses first, so these five are the most recent.
            for(i in 0..4){
                if(!categories.contains(courseMap[courseIds[i]]!!.catId))
                    categories.add(courseMap[courseIds[i]]!!.catId)
            }

        categories.toString()

            // Ref holders let the click listener receive the chosen id and name. Both start empty
            // and stay empty when every scanned category was already among the recent ones.
            val catIdRef = Ref.ObjectRef<String>()
            catIdRef.element = String()
            val catNameRef = Ref.ObjectRef<String>()
            catNameRef.element = String()

            // For example, with 12 ids this reads indices 11 down to 7, which never overlap
            // indices 0 to 4 above.
            for (add in 0..4) { // only the last 5 courses are considered
                val course =
                    courseMap[courseIds[(courseIds.size.minus(1)).minus(add)]]!!

                if(!categories.contains(course.catId)){
                    catIdRef.element = course.catId
                    catNameRef.element = course.catName
                    break
                }
            }

            ((requireBinding() as LearnFragmentBinding).prepareGoalLayout.tvGoalSubject as TextView).setOnClickListener(
                StillPreparingClickListener(
                    2,
                    this,
                    catNameRef,
                    catIdRef
                )
            )

            // For example, with four categories of interest, found category C and saved catId B,
            // the card reads "Still preparing for C?". If the saved catId were C, the card stays
            // hidden.
            if (categoriesOfInterest!!.size > 3 && catIdRef.element != "") {
                if (catIdRef.element != preferences!!.getString("catId", "")) {
                    ((requireBinding() as LearnFragmentBinding).prepareGoalLayout.tvGoalMessage as TextView).text = "Still preparing for ${catNameRef.element}?"
                    ((requireBinding() as LearnFragmentBinding).prepareGoalLayout.cardPrepareGoal as CardView).visibility = View.VISIBLE
                } else
                    ((requireBinding() as LearnFragmentBinding).prepareGoalLayout.cardPrepareGoal as CardView).visibility = View.GONE
            } else
                ((requireBinding() as LearnFragmentBinding).prepareGoalLayout.cardPrepareGoal as CardView).visibility = View.GONE
        }

    /**
     * Attaches the scroll listener that logs scroll depth and section views. It then logs a
     * category event for category ids 31, 136 and 137; other ids log nothing here.
     */
    fun logCourseEvents() {
        val binding = requireBinding() as LearnFragmentBinding
        val scrollListener = androidx.compose.ui.graphics.ListenerAdapter(this)
        binding.scrollView.setOnScrollChangeListener(scrollListener)

        // TextUtils.isEmpty also covers null, so equals is only reached with a value.
        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("31", true)) {
            appEventsLogger!!.logEvent("LearnScr_Humanities")
            firebaseAnalytics!!.logEvent("Humanities_Learn", null)
        }
        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("136", true)) {
            appEventsLogger!!.logEvent("JAM_Phy_Learn")
            firebaseAnalytics!!.logEvent("JAM_Phy_Learn", null)
        }
        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("137", true)) {
            appEventsLogger!!.logEvent("JAM_Maths_Learn")
            firebaseAnalytics!!.logEvent("JAM_Maths_Learn", null)
        }
    }


    /**
     * Saves the chosen category, refreshes the greeting and refreshes the category course list. It
     * fetches from the server when forced, or when the saved call time is missing or at least six
     * hours old, and only if the network is available; otherwise it observes the cached result. It
     * then updates the promo banners, may schedule the all-access reminder and logs a per-category
     * analytics event.
     */
    fun selectCategory(catName: String?, forceRefresh: Boolean)
    {

        // categoryId is the field, not a parameter, so callers set it before calling.
        preferences.edit().putString("catId", categoryId).apply()
        preferences.edit().putString("catName", catName).apply()
        setGreeting()

        // The category courses are fetched again when the last call is at least 6 hours old
        var makeApiCall = false
        // The stored time uses "yyyy-MM-dd HH:mm", and hours are truncated. A call 5 h 59 min ago
        // gives noOfHours 5, so nothing is fetched unless forceRefresh is set.
        if (preferences.getString("GET_CAT_COURSE_FOR_USER_API_CALL_DATE", "")
                .toString() != ""
        ) {
            val catCoursesForUserApiCallDate: String =
                preferences.getString("GET_CAT_COURSE_FOR_USER_API_CALL_DATE", "").toString()
            var noOfHours: Long = 0
            if (catCoursesForUserApiCallDate.isNotEmpty()) {
                val sfd = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                val date1 = sfd.parse(catCoursesForUserApiCallDate)
                val date2 = Date()
                val Diff: Long = date2.time - date1.time
                noOfHours = TimeUnit.MILLISECONDS.toHours(Diff)
            }
            if (noOfHours >= 6)
                makeApiCall = true
        } else {
            makeApiCall = true
        }
        // Without a network, even a forced call takes the cached branch.
        if((makeApiCall||forceRefresh) && ConnectionUtil.isNetworkAvailable(requireContext()))
        {
            // Continues only when x.isOnline returns true for this fragment.
            if (x.isOnline(this, "requireActivity()")) {
                learnViewModel.getCatCoursesForUser(
                    CommonParams(CommonParams.Builder().apply {
                        put(userCacheManager.token, "token")
                        put("YOUR_API_KEY", "apiKey")
                    }).map)
                // BundleCoursesResponseHandler, wrapped in LearnObserverWrapper, handles the
                // fetched course list.
                learnViewModel.userBundleCourses.observe(viewLifecycleOwner,
                    LearnObserverWrapper(
                        BundleCoursesResponseHandler(this@LearnFragmentNew)
                    ))
            }
        } else {
            // The cached path calls logApiCall with get_cat_course_for_user, hides the progress
            // view, then observes resultData through CachedCategoryCoursesHandler.
            discussTabViewModel!!.logApiCall("get_cat_course_for_user")
            try {
                binding.includedLayout.progressView.visibility = View.GONE
                discussTabViewModel!!.resultData.observe(viewLifecycleOwner,
                    LearnObserverWrapper(CachedCategoryCoursesHandler(this))
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The category name goes in as pwMessage, so a non-empty name takes the message-index path
        // in updateBannerVisibility.
        updateBannerVisibility(catName ?: "",categoryId!!)
        // The reminder is scheduled only for an unsubscribed user with no infinity_back_pressed
        // value and no reminder set yet.
        if (preferences.getLong("infinity_back_pressed", 0) == 0L && !isSubscribed && !preferences.getBoolean(
                "infinity_notifications_set",
                false
            )
        ) {
            d.scheduleAllAccessReminder(requireActivity(), catName)
        }

        // Empty names and the unset marker "0" skip the per-category events, and names not listed
        // below log nothing. The match uses the lowercased name, so "Class 5" and "class 5" log
        // the same event.
        if (!TextUtils.isEmpty(categoryName) && !categoryName.equals("0", ignoreCase = true)) {
            when (categoryName?.lowercase(Locale.getDefault())) {
                "gatecivil" -> {
                    appEventsLogger!!.logEvent("LearnScr_gatecivil")
                    firebaseAnalytics.logEvent("gatecivil_Learn", null)
                }

                "class 1" -> {
                    appEventsLogger!!.logEvent("LearnScr_C1")
                    firebaseAnalytics.logEvent("C1_Learn", null)
                }

                "class 2" -> {
                    appEventsLogger!!.logEvent("LearnScr_C2")
                    firebaseAnalytics.logEvent("C2_Learn", null)
                }

                "class 3" -> {
                    appEventsLogger!!.logEvent("LearnScr_C3")
                    firebaseAnalytics.logEvent("C3_Learn", null)
                }

                "class 4" -> {
                    appEventsLogger!!.logEvent("LearnScr_C4")
                    firebaseAnalytics.logEvent("C4_Learn", null)
                }

                "class 5" -> {
                    appEventsLogger!!.logEvent("LearnScr_C5")
                    firebaseAnalytics.logEvent("C5_Learn", null)
                }

                "class 6" -> {
                    appEventsLogger!!.logEvent("LearnScr_C6")
                    firebaseAnalytics.logEvent("C6_Learn", null)
                }

                "class 7" -> {
                    appEventsLogger!!.logEvent("LearnScr_C7")
                    firebaseAnalytics.logEvent("C7_Learn", null)
                }

                "class 8" -> {
                    appEventsLogger!!.logEvent("LearnScr_C8")
                    firebaseAnalytics.logEvent("C8_Learn", null)
                }

                "class 9" -> {
                    appEventsLogger!!.logEvent("LearnScr_C9")
                    firebaseAnalytics.logEvent("C9_Learn", null)
                }

                "class 10" -> {
                    appEventsLogger!!.logEvent("LearnScr_C10")
                    firebaseAnalytics.logEvent("C10_Learn", null)
                }

                "computer science engineering (cse)" -> {
                    appEventsLogger!!.logEvent("LearnScr_GATE_CSE")
                    firebaseAnalytics.logEvent("GATE_CSE_Learn", null)
                }

                "mechanical engineering" -> {
                    appEventsLogger!!.logEvent("LearnScr_GATE_Mech")
                    firebaseAnalytics.logEvent("GATE_Mech_Learn", null)
                }

                "civil engineering (ce)" -> {
                    appEventsLogger!!.logEvent("LearnScr_GATE_Civil")
                    firebaseAnalytics.logEvent("GATE_Civil_Learn", null)
                }

                "electronics and communication engineering (ece)" -> {
                    appEventsLogger!!.logEvent("LearnScr_GATE_Elec")
                    firebaseAnalytics.logEvent("GATE_Elec_Learn", null)
                }

                "electrical engineering (ee)" -> {
                    appEventsLogger!!.logEvent("LearnScr_GATE_EEE")
                    firebaseAnalytics.logEvent("GATE_EEE_Learn", null)
                }

                "ssc" -> {
                    appEventsLogger!!.logEvent("LearnScr_SSC")
                    firebaseAnalytics.logEvent("SSC_Learn", null)
                }

                "ssc je mechanical",
                "ssc je electircal",
                "ssc je civil" -> {
                    appEventsLogger!!.logEvent("LearnScr_SSC_JE")
                    firebaseAnalytics.logEvent("SSC_JE_Learn", null)
                }

                "ssc cgl" -> {
                    appEventsLogger!!.logEvent("LearnScr_ssccgl")
                    firebaseAnalytics.logEvent("ssccgl_Learn", null)
                }

                "upsc" -> {
                    appEventsLogger!!.logEvent("LearnScr_UPSC")
                    firebaseAnalytics.logEvent("UPSC_Learn", null)
                }

                "neet" -> {
                    appEventsLogger!!.logEvent("LearnScr_NEET")
                    firebaseAnalytics.logEvent("NEET_Learn", null)
                }

                "ncert" -> {
                    appEventsLogger!!.logEvent("LearnScr_ncert")
                    firebaseAnalytics.logEvent("ncert_Learn", null)
                }

                "chemistry" -> {
                    appEventsLogger!!.logEvent("LearnScr_JAM_Chem")
                    firebaseAnalytics.logEvent("JAM_Chem_Learn", null)
                }

                "physics" -> {
                    appEventsLogger!!.logEvent("LearnScr_JAM_Phy")
                    firebaseAnalytics.logEvent("JAM_Phy_Learn", null)
                }

                "mathematics" -> {
                    appEventsLogger!!.logEvent("LearnScr_JAM_Maths")
                    firebaseAnalytics.logEvent("JAM_Maths_Learn", null)
                }

                "ugcnet" -> {
                    appEventsLogger!!.logEvent("LearnScr_ugcnet")
                    firebaseAnalytics.logEvent("ugcnet_Learn", null)
                }

                "jee" -> {
                    appEventsLogger!!.logEvent("LearnScr_JEE")
                    firebaseAnalytics.logEvent("JEE_Learn", null)
                }

                "commerce" -> {
                    appEventsLogger!!.logEvent("LearnScr_Commerce")
                    firebaseAnalytics.logEvent("Commerce_Learn", null)
                }

                "ielts" -> {
                    appEventsLogger!!.logEvent("LearnScr_ielts")
                    firebaseAnalytics.logEvent("ielts_Learn", null)
                }

                "gre" -> {
                    appEventsLogger!!.logEvent("LearnScr_gre")
                    firebaseAnalytics.logEvent("gre_Learn", null)
                }

                "clat" -> {
                    appEventsLogger!!.logEvent("LearnScr_CLAT")
                    firebaseAnalytics.logEvent("CLAT_Learn", null)
                }

                "mppsc" -> {
                    appEventsLogger!!.logEvent("LearnScr_mppsc")
                    firebaseAnalytics.logEvent("mppsc_Learn", null)
                }

                "uppsc" -> {
                    appEventsLogger!!.logEvent("LearnScr_uppsc")
                    firebaseAnalytics.logEvent("uppsc_Learn", null)
                }

                "bpsc" -> {
                    appEventsLogger!!.logEvent("LearnScr_bpsc")
                    firebaseAnalytics.logEvent("bpsc_Learn", null)
                }

                "hpsc" -> {
                    appEventsLogger!!.logEvent("LearnScr_hpsc")
                    firebaseAnalytics.logEvent("hpsc_Learn", null)
                }

                "police" -> {
                    appEventsLogger!!.logEvent("LearnScr_police")
                    firebaseAnalytics.logEvent("police_Learn", null)
                }

                "chsl" -> {
                    appEventsLogger!!.logEvent("LearnScr_chsl")
                    firebaseAnalytics.logEvent("chsl_Learn", null)
                }

                "wbsc" -> {
                    appEventsLogger!!.logEvent("LearnScr_wbsc")
                    firebaseAnalytics.logEvent("wbsc_Learn", null)
                }

                "nda" -> {
                    appEventsLogger!!.logEvent("LearnScr_nda")
                    firebaseAnalytics.logEvent("nda_Learn", null)
                }

                "act" -> {
                    appEventsLogger!!.logEvent("LearnScr_act")
                    firebaseAnalytics.logEvent("act_Learn", null)
                }

                "sat" -> {
                    appEventsLogger!!.logEvent("LearnScr_sat")
                    firebaseAnalytics.logEvent("sat_Learn", null)
                }

                "gmat" -> {
                    appEventsLogger!!.logEvent("LearnScr_GMAT")
                    firebaseAnalytics.logEvent("GMAT_Learn", null)
                }

                "ca foundation" -> {
                    appEventsLogger!!.logEvent("LearnScr_CA")
                    firebaseAnalytics.logEvent("CA_Foundation_Learn", null)
                }

                "jamb" -> {
                    appEventsLogger!!.logEvent("LearnScr_mcat")
                    firebaseAnalytics.logEvent("mcat_Learn", null)
                }

                "mcat" -> {
                    appEventsLogger!!.logEvent("LearnScr_mcat")
                    firebaseAnalytics.logEvent("mcat_Learn", null)
                }

                "cat" -> {
                    appEventsLogger!!.logEvent("LearnScr_CAT")
                    firebaseAnalytics.logEvent("CAT_Learn", null)
                }

                "cuet" -> {
                    appEventsLogger!!.logEvent("LearnScr_cuet")
                    firebaseAnalytics.logEvent("cuet_Learn", null)
                }
                "banking exams" -> {
                    appEventsLogger!!.logEvent("LearnScr_BankingExams")
                    firebaseAnalytics.logEvent("Banking_Learn", null)
                }
            }
        }
        // The same three id checks as logCourseEvents, logged again here.
        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("31", ignoreCase = true)) {
            appEventsLogger!!.logEvent("LearnScr_Humanities")
            firebaseAnalytics.logEvent("Humanities_Learn", null)
        }

        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("136", ignoreCase = true)) {
            appEventsLogger!!.logEvent("JAM_Phy_Learn")
            firebaseAnalytics.logEvent("JAM_Phy_Learn", null)
        }

        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("137", ignoreCase = true)) {
            appEventsLogger!!.logEvent("JAM_Maths_Learn")
            firebaseAnalytics.logEvent("JAM_Maths_Learn", null)
        }
    }

    /**
     * Builds the "courses you have not viewed" section from the enrolled courses after the first
     * nine. Ids from VIEWED_COURSE_IDS are removed and up to five courses remain. They are cached
     * as COURSES_NOT_VIEWED, and a placeholder Course is appended as the last tile. The section
     * shows only when courses2 has at least nine courses and at least one course remains.
     */
    fun updateCourseList() {
        // Skips exactly one rebuild when set. refreshCourseView calls this method at its end.
        if (isDataLoaded2) {
            isDataLoaded2 = false
            return
        }
        if (courses2!!.size >= 9) {
            binding.llCoursesNotViewed.visibility = View.VISIBLE

            featuredCourses!!.clear()
            val courseList = ArrayList(courseMap.values)
            // With exactly nine courses this sublist is empty. Only the placeholder remains, and
            // the section is hidden below.
            featuredCourses!!.addAll(courseList.subList(9, courseList.size))
            val viewedJson = preferences!!.getString(Constants.VIEWED_COURSE_IDS, "")
            var completedSet: LinkedHashSet<String>? = LinkedHashSet()
            if (!TextUtils.isEmpty(viewedJson)) {
                completedSet = Gson().fromJson(
                    viewedJson,
                    object : TypeToken<LinkedHashSet<String>>() {}.type
                )
            }
            // Each viewed id removes the courses whose id string matches it. For example, a tail
            // of 5 with 2 viewed leaves 3.
            if (completedSet!!.size > 0) {
                for (data in ArrayList(completedSet)) {
                    featuredCourses =
                        featuredCourses!!.filterTo(ArrayList()) { it.id.toString() != data }
                }
            }
            val featuredJson = Gson().toJson(completedSet)
            val fJson = Gson().toJson(featuredCourses)
            allCourses.clear()
            if (allCourses.size < 6) {
                allCourses.addAll(
                    featuredCourses!!.subList(
                        0,
                        if (featuredCourses!!.size < 5) featuredCourses!!.size else 5
                    )
                )
            }
            val featuredCourseJson = Gson().toJson(allCourses)
            // Cached before the placeholder is appended, so the stored JSON holds only real
            // courses.
            if (preferences != null) {
                val editor = preferences!!.edit()
                if (editor != null) {
                    editor.putString(Constants.COURSES_NOT_VIEWED, featuredCourseJson).apply()
                }
            }
            // Trailing placeholder item shown after the not-viewed courses
            allCourses.add(Course())
            allCourses.size.toString()
            val manager: RecyclerView.LayoutManager
            // For example, 3 courses plus the placeholder make 4 items in two columns. The
            // placeholder alone gets one column, but the section is hidden in that case.
            if (allCourses.size > 1) {
                manager = GridLayoutManager(activity, 2)
            } else {
                manager = GridLayoutManager(activity, 1)
            }
            binding.rvCoursesNotViewed.layoutManager = manager
            binding.rvCoursesNotViewed.isNestedScrollingEnabled = false
            if (allCourses.size == 1) {
                binding.llCoursesNotViewed.visibility = View.GONE
            }
            // CourseClickListener mode 1 handles taps on these tiles.
            courseAdapter2 = com.valmerix.adapter.CoursesNotViewedAdapter(
                requireActivity(),
                com.valmerix.activity.CourseClickListener(this, 1),
                allCourses
            );
            binding.rvCoursesNotViewed.adapter = courseAdapter2;
        } else {
            binding.llCoursesNotViewed.visibility = View.GONE
        }
    }

    /**
     * Chooses the promo banners an unpaid user sees. The subscription banner and offer show, plus
     * at most one of the new infinity, old infinity or PW banner, picked by message_index: 3 picks
     * PW, 2 or 5 the old infinity banner, anything else the new one. An empty message uses the new
     * banner with default text. A visible top banner card hides both infinity banners at the end.
     * Paid users get none of these.
     */
    fun updateBannerVisibility(pwMessage: String, imageBannerText: String) {
        if (!hasPaidPlan) {
            logBannerView(binding.subscriptionBanner.tvTitle.text.toString())

            binding.subscriptionBanner.root.visibility = View.VISIBLE
            binding.premiumLayout.llPremium.visibility = View.GONE
            binding.offerLayout.llOffer.visibility = View.VISIBLE
            if (binding.topBanner.cvBanner.visibility == View.GONE) {
                logBannerView(binding.infinity.tvAdSubText.text.toString())
                binding.infinity.llContainer.visibility = View.VISIBLE
            } else {
                binding.infinity.llContainer.visibility = View.GONE
            }
            if (pwMessage.isNotEmpty()) {
                messageIndex = preferences!!.getInt("message_index", 0)
                // The index is advanced and saved before updatePaymentOffer runs. If that calls
                // back here, it reads 4 and takes the infinity branch instead of looping.
                if (messageIndex == 3) {
                    firebaseAnalytics!!.logEvent("LearnScr_PW_bnr_view", null)
                    if (binding.topBanner.cvBanner.visibility == View.GONE) {
                        logBannerView(binding.pwBanner.tvTitle.text.toString())
                        binding.pwBanner.llContainer.visibility = View.VISIBLE
                    } else {
                        binding.pwBanner.llContainer.visibility = View.GONE
                    }
                    binding.infinity.llContainer.visibility = View.GONE
                    binding.infinityOld.llContainer.visibility = View.GONE
                    messageIndex++
                    preferences!!.edit().putInt("message_index", messageIndex)
                        .apply()
                    updatePaymentOffer()
                } else {
                    binding.pwBanner.llContainer.visibility = View.GONE
                    if (messageIndex == 2 || messageIndex == 5) {
                        if (binding.topBanner.cvBanner.visibility == View.GONE) {
                            logBannerView(binding.infinityOld.tvAdSubText2.text.toString())
                            binding.infinityOld.llContainer.visibility = View.VISIBLE
                        } else {
                            binding.infinityOld.llContainer.visibility = View.GONE
                        }
                        binding.infinity.llContainer.visibility = View.GONE
                        // CommonUtil fills the old banner's views using pwMessage.
                        CommonUtil.openSetPLanBottomBar(
                            requireActivity(),
                            binding.infinityOld.cvInfinityBanner, binding.infinityOld.llInfinityBannerMain,
                            binding.infinityOld.tvAdText, binding.infinityOld.tvAdSubText,
                            binding.infinityOld.tvAdSubText2, binding.infinityOld.ivLogo,
                            binding.infinityOld.tvStart, binding.infinity.tvPrice, pwMessage)

                        val bundle = Bundle()
                        bundle.putString("Ad_Text_old", binding.infinityOld.tvAdText.text.toString())
                        firebaseAnalytics!!.logEvent("Learn_Tab_Infinity_old_Ad_Visible", bundle)
                    } else {
                        binding.infinityOld.llContainer.visibility = View.GONE
                        if (binding.topBanner.cvBanner.visibility == View.GONE) {
                            logBannerView(binding.infinity.tvAdSubText.text.toString())
                            binding.infinity.llContainer.visibility = View.VISIBLE
                        } else {
                            binding.infinity.llContainer.visibility = View.GONE
                        }
                        // The same filling for the new infinity banner, logged with its ad text.
                        CommonUtil.openSetPLanBottomBar(
                            requireActivity(),
                            binding.infinity.cvInfinityBanner, binding.infinity.llInfinityBannerMain,
                            binding.infinity.tvAdText, binding.infinity.tvAdSubText,
                            binding.infinity.tvAdSubText2, binding.infinity.ivLogo,
                            binding.infinity.tvStart, binding.infinity.tvPrice, pwMessage)
                        val bundle = Bundle()
                        bundle.putString("Ad_Text", binding.infinity.tvAdText.text.toString())
                        firebaseAnalytics!!.logEvent("Learn_Tab_Infinity_Ad_Visible", bundle)
                    }
                }
            } else {
                if (binding.topBanner.cvBanner.visibility == View.GONE) {
                    logBannerView(binding.infinity.tvAdSubText.text.toString())
                    binding.infinity.llContainer.visibility = View.VISIBLE
                } else {
                    binding.infinity.llContainer.visibility = View.GONE
                }
                binding.infinityOld.llContainer.visibility = View.GONE
                binding.infinity.tvAdText.setText(R.string.all_that_you_need_to_study)
                binding.infinity.tvAdSubText.setText(R.string.all_tests_all_videos_all_notes)
            }
            // PlanClickListener mode 0 serves the new banner and mode 1 the old one, both
            // receiving the category id and name.
            binding.infinity.cvInfinityBanner.setOnClickListener(com.valmerix.Course.PlanClickListener(
                this, imageBannerText, pwMessage, 0
            ))
            binding.infinityOld.cvInfinityBanner.setOnClickListener(com.valmerix.Course.PlanClickListener(
                this, imageBannerText, pwMessage, 1
            ))
        } else {
            binding.subscriptionBanner.root.visibility = View.GONE
            binding.infinity.llContainer.visibility = View.GONE
            binding.offerLayout.llOffer.visibility = View.GONE
        }

        // The referral bar is set up for paid and unpaid users alike, with the subscription flag
        // passed in.
        CommonUtil.openSetGFGBar(requireActivity(), binding.referral.tvAlertTitle, binding.referral.tvStatement, binding.referral.tvRefer, binding.referral.ivRefer, isSubscribed)
        if (binding.topBanner.cvBanner.visibility == View.VISIBLE) {
            binding.infinity.llContainer.visibility = View.GONE
            binding.infinityOld.llContainer.visibility = View.GONE
        }
    }

    /**
     * Configures the banner ViewPager. A 60 px side padding with clipToPadding off, plus a 35 px
     * page margin, lets neighbouring pages show. The page listeners log each settled banner and
     * show a price countdown for banners ending within two days, and the dots row is redrawn on
     * each selection. AutoScroller moves the pages every 4000 ms, bound to the fragment lifecycle.
     */
    fun setUpBannerPager(learnBinding: LearnFragmentBinding) {
        val bannerLayout = learnBinding.llBannerAd
        bannerLayout.vpBanner.adapter = bannerAdapter
        bannerLayout.vpBanner.setScrollDurationFactor(2.0)
        bannerLayout.vpBanner.clipToPadding = false
        bannerLayout.vpBanner.setPadding(60, 0, 60, 0)
        val transforms = ArrayList<Any>()
        transforms.add(androidx.viewpager2.widget.MarginPageTransformer(35))
        transforms.add(androidx.compose.animation.c.a)
        bannerLayout.vpBanner.pageMargin = 35
        bannerLayout.vpBanner.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // This callback acts only when positionOffset is exactly 0. position must be a
                // valid index into bannerAds.
                if (positionOffset == 0f && position > -1 && position < bannerAds.size) {
                    val selectedBanner = bannerAds[position]
                    val bannerValue = bannerAds[position].type
                    logBannerView(bannerValue)
                    // An empty end date hides the timer row, and the listener stops here.
                    if (TextUtils.isEmpty(selectedBanner.endDate)) {
                        learnBinding.llBannerAd.llTimer.visibility = View.INVISIBLE
                        return
                    } else {
                        try {
                            val expTime = Constants.DATE_FORMAT.parse(selectedBanner.endDate).time;
                            val currentTime = System.currentTimeMillis();
                            if (currentTime < expTime) {
                                val difference = expTime - currentTime;
                                // 2 * 24 * 60 * 60 * 1000 is 172,800,000 ms, two days. Position 3
                                // never gets the timer. A banner already past its end date leaves
                                // the timer row as it was.
                                if (difference < 2 * 24 * 60 * 60 * 1000 && position != 3) {
                                    // Both onPageScrolled (once settled) and onPageSelected can
                                    // start a timer for the same page. startPriceTimer cancels the
                                    // previous one, so only the last one runs.
                                    startPriceTimer(difference, this@LearnFragmentNew)
                                } else {
                                    learnBinding.llBannerAd.llTimer.visibility = View.INVISIBLE
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            learnBinding.llBannerAd.llTimer.visibility = View.INVISIBLE
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(position: Int) {
            }

            // Redraws one grey bullet per banner and darkens the selected one.
            override fun onPageSelected(position: Int) {
                if (position > -1 && position < bannerAds.size) {
                    if (isAdded) {
                        val dotsCount = bannerAds.size
                        val dots = arrayOfNulls<TextView?>(dotsCount)
                        // The old dots are removed first, so the row holds exactly bannerAds.size
                        // bullets.
                        binding.llBannerAd.llDots.removeAllViews()
                        val margin = androidx.compose.foundation.w.dpToPx(2)
                        for (i in 0 until dotsCount) {
                            dots[i] = TextView(activity)
                            dots[i]!!.setPadding(0, 0, margin, 0)
                            dots[i]!!.text = Html.fromHtml("&#8226;")
                            dots[i]!!.textSize = 25f
                            dots[i]!!.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.transparent_black_50
                                )
                            )
                            binding.llBannerAd.llDots.addView(dots[i])
                        }
                        if (dots.isNotEmpty()) {
                            dots[position]!!.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.pure_black_only
                                )
                            )
                        }
                    }
                }
                // Same end-date logic as in onPageScrolled.
                if (position > -1 && position < bannerAds.size) {
                    val selectedBanner = bannerAds[position]
                    if (TextUtils.isEmpty(selectedBanner.endDate)) {
                        learnBinding.llBannerAd.llTimer.visibility = View.INVISIBLE
                        return
                    } else {
                        try {
                            val expTime = Constants.DATE_FORMAT.parse(selectedBanner.endDate).time;
                            val currentTime = System.currentTimeMillis();
                            if (currentTime < expTime) {
                                val difference = expTime - currentTime;
                                if (difference < 2 * 24 * 60 * 60 * 1000 && position != 3) {
                                    startPriceTimer(difference, this@LearnFragmentNew)
                                } else {
                                    learnBinding.llBannerAd.llTimer.visibility = View.INVISIBLE
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            learnBinding.llBannerAd.llTimer.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        })
        // Each page change from the auto-scroll goes through the listeners above.
        AutoScroller(
            bannerLayout.vpBanner,
            lifecycle,
            4000L
        )
    }

    /**
     * Rebuilds the my-courses ordering. It shows at most nine rows, with "View N more" when
     * courses2 has more than nine. It rebuilds courseMap from courses2 and courseIds in that
     * order, then moves ids from RECENT_COURSE_IDS to the front one by one, so the last saved id
     * ends first: ids [a,b,c,d] with recent [c,a] become [c,a,b,d], then [a,c,b,d]. Saved ids that
     * are not enrolled are skipped.
     */
    fun refreshCourseView(isNew: Boolean) {
        // For example, 13 courses give dataCount 9 and "View 4 more".
        val dataCount = if (courses2!!.size > 9) {
            val courseCount = courses2!!.size - 9
            binding.myCourses.llViewMore.visibility = View.VISIBLE
            binding.myCourses.tvViewMore.text = "View $courseCount more"
            // The ninth course (index 8) gets setRowEnabled(false) while the list is capped. The
            // cvViewMore1 click sets it back to true.
            courses2!![8].setRowEnabled(false)
            binding.myCourses.llBottom.visibility = View.GONE
            9
        } else {
            binding.myCourses.llViewMore.visibility = View.GONE
            binding.myCourses.llBottom.visibility = View.VISIBLE
            courses2!!.size
        }
        courseMap.clear()
        courseIds.clear()
        val preferences = preferences
        val userJson = preferences!!.getString(Constants.RECENT_COURSE_IDS, "")
        val gson = Gson()

        val unlockedCourseSet: LinkedHashSet<String> = if (TextUtils.isEmpty(userJson)) {
            LinkedHashSet()
        } else {
            gson.fromJson(
                userJson,
                object : TypeToken<LinkedHashSet<String?>>() {}.type
            )
        }
        val unlockedCourseList = ArrayList(unlockedCourseSet)
        for (course in courses2!!) {
            val courseId: String = course.courseId
            courseMap[courseId] = course
        }
        val courseIdsForRV = ArrayList(courseMap.keys)
        courseIds.addAll(courseIdsForRV)
        // Recently opened courses are moved to the front of the list
        for (item in unlockedCourseList) {
            if (courseIdsForRV.contains(item)) {
                courseIds.remove(item)
                courseIds.add(0, item)
            }
        }
        courseCardAdapter!!.visibleCount = dataCount
        // true only notifies the adapter that onBind already attached; false attaches it again.
        if (isNew) courseCardAdapter!!.notifyDataSetChanged() else binding.myCourses.rvCourses.adapter = courseCardAdapter
        updateCourseList()
    }

    /**
     * Shows the referral code and saves it as user_coupon_code, which the share and copy clicks
     * read. String.format turns the HTML result into plain text, so the bold comes from the
     * StyleSpan instead. The span starts at offset 13, the colon of "or Share Code: ".
     */
    fun showCouponCode(couponCode: String?) {
        val text = String.format(
            "or Share Code: %s",
            CommonUtil.fromHtml("<b>$couponCode<b>")
        )
        val s = SpannableString(text)
        s.setSpan(StyleSpan(Typeface.BOLD), 13, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.shareCode.tvCouponCode.text = s
        binding.shareCode.tvCouponCode.movementMethod = LinkMovementMethod.getInstance()
        preferences!!.edit().putString("user_coupon_code", couponCode).apply()
    }

    /**
     * Decides whether the checklist banner appears. It requires more than one tracked step,
     * activation not complete, both level positions set (not -1), and either bannerPosition below
     * 8 or blockPosition below 2. For example, bannerPosition 2 with blockPosition 5 passes; 9
     * with 3 fails.
     */
    override fun shouldShowBanner(): Boolean {
        val activatedCount: Int = countActivatedItems()
        return activationPrefsMap!!.size > 1 &&
                activatedCount <= activationPrefsMap!!.size &&
                !activationComplete &&
                bannerPosition > -1 && blockPosition > -1 &&
                (bannerPosition < 8 || blockPosition < 2)
    }

    /**
     * Builds the footer text from enrolled_student_count. Counts of a hundred thousand or more
     * show as whole hundred-thousands, smaller counts as whole thousands, and counts under a
     * thousand use the default text. For example, 250,000 gives "200,000+", 45,300 gives
     * "45,000+", and 800 gives the default.
     */
    fun setupWaterMark() {
        var temp: Long = preferences!!.getLong("enrolled_student_count", 0L)
        // Round the enrolled count down to lakhs, else to thousands; below a thousand the default text is used
        val t: Long = (temp / 100000)
        val count: String
        if (t != 0L) {
            count = t.toString() + "00,000+"
        } else {
            val thousands = temp / 1000
            count = thousands.toString() + ",000+"
            if (thousands == 0L) {
                temp = 0L
            }
        }
        if (temp > 0L) {
            temp.toString().length
        }
        val waterText = if (temp == 0L)
            "ValmeRix stands for Education Revolution. Trusted by 1.4 Crore+ students for exam preparation."
        else
            "ValmeRix stands for Education Revolution. Trusted by $count students for $categoryName exam preparation."
        kotlin.jvm.internal.f0.underline(binding.waterMark.secondaryView as TextView)
        (binding.waterMark.tertiaryView as TextView).text = waterText
        // FooterClickListener mode 0 handles taps on the footer.
        binding.waterMark.root.setOnClickListener(FooterClickListener(this, 0))
    }

    /**
     * Shows the payment offer card only for an unsubscribed user whose current category equals
     * payment_catid; otherwise it hides the card and refreshes the promo banners instead. Each
     * amount is the currency plus the stored string with its last two characters dropped; "₹" and
     * "49900" show "₹499". A zero discount hides the coupon row. An empty stored invite token
     * shows a fixed code with a save message; a stored one shows as applied with the savings.
     */
    fun updatePaymentOffer() {
        val subsribedCatId = preferences!!.getString("payment_catid", "")
        val currency = preferences!!.getString("total_emoney_currency", "")
        // This branch can call updateBannerVisibility, which can in turn call back here; the
        // message_index guard there keeps it from looping.
        if (isSubscribed || categoryId != subsribedCatId) {
            updateBannerVisibility(categoryName!!, categoryId!!)
            binding.payment.layoutPayment.visibility = View.GONE
            return
        }
        paymentDiscount = preferences!!.getInt(AppConstants.PREF_PAYMENT_AMOUNT_DISCOUNT, 0)
        binding.payment.tvCourseName.text = ("for $categoryName")
        val actualAmount =
            currency.plus(preferences!!.getString("payment_actual_amount", ""))
        val finalAmount =
            (currency + preferences!!.getString("payment_final_amount", "")).toString()
        val newActualAmount: String =
            actualAmount.substring(0, actualAmount.length - 2)
        val spannable = SpannableStringBuilder(newActualAmount)
        spannable.setSpan(
            StrikethroughSpan(),
            0,
            newActualAmount.length,
            0
        )
        binding.payment.tvOriginalAmount.text = spannable
        binding.payment.tvFinalAmount.text =
            finalAmount.substring(0, finalAmount.length - 2)
        inviteToken = preferences!!.getString("payment_invite_token", "")
        discountAmount = preferences!!.getString(AppConstants.PREF_PAYMENT_SAVINGS, "")
        if (paymentDiscount == 0) {
            binding.payment.llCoupon.visibility = View.GONE
            return
        }
        // The field is set to the fixed code here. Later reads see that code until viewPlans,
        // apply_text or buyNow read the preference again.
        if (inviteToken == "") {
            binding.payment.llCoupon.visibility = View.VISIBLE
            inviteToken = "VALMERIX200"
            binding.payment.tvCouponCode.text = "'$inviteToken'"
            binding.payment.tvCouponMessage.text = (" Save upto " + currency + "200")
            binding.payment.tvSavings.visibility = View.GONE
            binding.payment.tvCouponApplied.visibility = View.VISIBLE
        } else {
            binding.payment.tvSavings.visibility = View.VISIBLE
            binding.payment.tvCouponApplied.visibility = View.GONE
            binding.payment.llCoupon.visibility = View.VISIBLE
            binding.payment.tvCouponCode.text = "'$inviteToken'"
            binding.payment.tvCouponMessage.text = (" coupon applied")
            binding.payment.tvSavings.text =
                String.format("- %s%s", currency, discountAmount)
        }
    }

    fun setBannerVisible(visibility: Boolean) {
        if (visibility)
            (binding.bannerHeader.clBanner as ConstraintLayout).visibility = View.VISIBLE
        else (binding.bannerHeader.clBanner as ConstraintLayout).visibility = View.GONE
    }

    /** A just-signed-up user has no saved get-started steps yet: the block shows and its steps are fetched. */
    fun showDataPlaceholder() {
        // Shows the header banner, then requests the get-started steps from the server.
        setBannerVisible(true)
        observeStartedBlock()
    }

    /** The banner pages are loaded again (loadBannerAds keeps its once-a-day fetch). */
    fun refreshBanner() {
        loadBannerAds()
    }

    /**
     * Shows the renew banner with its button and without the close control. checkExpiringBundles
     * uses it for the 60-day window.
     */
    fun showRenewAdLayout() {
        binding.renewAd.renewLayout.visibility = View.VISIBLE
        binding.renewAd.renewButton.visibility = View.VISIBLE
        binding.renewAd.renewClose.visibility = View.GONE
    }

    /**
     * Used for the 21-day window. The timer is stored so onPause and onDestroy can cancel it.
     */
    fun startRenewAdTimer(millisInFuture: Long) {
        binding.renewAd.renewLayout.visibility = View.VISIBLE
        firebaseAnalytics!!.logEvent("LearnScr_renew_ad_view", null)
        adCountDownTimer = RenewAdCountDownTimer(millisInFuture, this).start()
    }

    /**
     * Opens the "how to improve" dialog with a transparent 20 px inset background.
     * ActivityClickListener mode 1 takes the submit tap and CallActionListener mode 11 the cancel
     * tap; both receive the dialog so they can close it.
     */
    fun showHowToImproveDialog() {
        if (!isAdded) return
        val innerView = layoutInflater.inflate(R.layout.dialog_how_to_improve, null, false)
        val binding = ReportSheetBinding.bind(innerView)
        val openMyPerformance = AlertDialog.Builder(activity)
            .setView(binding.root)
            .setCancelable(true)
            .create()
        // If show fails, the exception is ignored and the buttons are still wired.
        try {
            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                openMyPerformance.show()
                if (openMyPerformance.window != null) {
                    openMyPerformance.window!!.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20))
                }
            }
        } catch (ignore: Exception) {
        }
        val buttons = binding.buttons as DialogButtonsBinding
        (buttons.btnSubmit as TextView).setOnClickListener(
            // R8 name collision: the submit lambda is ActivityClickListener's mode 1 (feedback).
            com.valmerix.activity.ActivityClickListener(binding, this, openMyPerformance, 1)
        )
        buttons.btnCancel.setOnClickListener(
            CallActionListener(
                11,
                this,
                openMyPerformance
            )
        )
    }

    /**
     * Saves the checklist order first. It then posts ExitSheetRunnable to the main looper 500 ms
     * later with the inflated views and the sheet, and that task fills and shows the sheet. The
     * sheet is kept in exitDialog so the quit action can dismiss it.
     */
    override fun showExitActivationSheet() {
        if (!isAdded || activity == null) return
        val ctx: FragmentActivity = requireActivity()
        val block: String = Gson().toJson(getStartedBlockList)
        androidx.activity.f0.putJsonPref(ctx, "get_started_block", block)
        val exitActivationSheet = BottomSheetDialog(
            requireActivity(),
            R.style.AppBottomSheetDialogTheme2
        )
        exitDialog = exitActivationSheet
        val exitDialogView: View = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_activation, null)
        val tvContentTitle = exitDialogView.findViewById<TextView>(R.id.tvContentTitle)
        val tvContinue = exitDialogView.findViewById<TextView>(R.id.tvContinue)
        val tvQuit = exitDialogView.findViewById<TextView>(R.id.tvQuit)
        val tvGo = exitDialogView.findViewById<TextView>(R.id.tvGo)
        val tvMessage = exitDialogView.findViewById<TextView>(R.id.tvMessage)
        // The exit layout's stay and leave buttons go through onClick.
        binding.exitLayout.btnStay.setOnClickListener(this)
        binding.exitLayout.btnLeave.setOnClickListener(this)
        Handler(Looper.getMainLooper()).postDelayed(
            ExitSheetRunnable(
                tvContentTitle,
                this,
                tvMessage,
                tvGo,
                tvContinue,
                tvQuit,
                exitActivationSheet,
                exitDialogView
            ), 500
        )
    }

    @SuppressLint("ResourceType")
    fun showLearnEarnPopup() {
        firebaseAnalytics!!.logEvent("Popup_LearnEarn_view", null)
        val popupView = LayoutLearnAndEarnBinding.inflate(layoutInflater)
        popupView.tvTitle.text = ("Learn & Earn together")
        popupView.closeView.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(preferences!!.getString("user_coupon_code", "")))
            popupView.tvCouponCode.text =
                preferences!!.getString("user_coupon_code", "")
        val emoney = preferences!!.getString("converted_earn_emoney", "")
        popupView.tvEarnMessage.text =
            "Share your invite code and\nearn $emoney for every\nfriend you invite"
        if (!TextUtils.isEmpty(emoney)) {
            popupView.tvStep1.text = CommonUtil.fromHtml("<b>Invite your friends</b><br>to study on ValmeRix App")
            popupView.tvStep2.text =
                CommonUtil.fromHtml("<b>Friend signs up<br></b>using your<br>invite link/code")
            popupView.tvStep3.text =
                CommonUtil.fromHtml(String.format("You both get<br><b>%s as ValmeRix<br>Money</b>", emoney))
        }
        val dialog = BottomSheetDialog(requireActivity())
        dialog.setContentView(popupView.root)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        popupView.shareButton.setOnClickListener(ActionClickListener2(10, this, dialog))
        popupView.inviteButton.setOnClickListener(ExtraActionClickListener(9, this, dialog))
        popupView.closeView.setOnClickListener(com.valmerix.activity.LearnEarnCloseClickListener(11, this, dialog))
        popupView.copyCodeView.setOnClickListener(DispatchingClickListener(6, this, popupView))
        try {
            // The sheet and its posted tasks start only while the fragment is attached and the
            // activity is alive; a failure is only logged.
            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed){
                dialog.show()
                Handler().postDelayed(
                    androidx.activity.p(popupView, 10),
                    400
                )
                Handler().postDelayed(
                    androidx.appcompat.widget.o1(popupView, 16),
                    2000
                )
                firebaseAnalytics!!.logEvent("Share_popup1_view", null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The sheet for switching back to day mode. ButtonClickListener mode 1 performs the change,
     * and DismissDialogClickListener closes the sheet.
     */
    fun showSwitchDayModeSheet() {
        val dialogView = layoutInflater.inflate(R.layout.bottom_sheet_switch_day_mode, null, false)
        val binding = BottomSheetSwitchDayModeBinding.bind(dialogView)
        val dialog =
            BottomSheetDialog(
                requireActivity()
            )
        dialog.setContentView(binding.root)
        binding.tvChangeMode.setOnClickListener( ButtonClickListener(this, 1) )
        binding.tvCancel.setOnClickListener(
            DismissDialogClickListener(
                dialog,
                0
            )
        )
        dialog.show()
    }

    /**
     * Replaces the incorrect-question and recently viewed lists from a CachedTestLists. With both
     * empty, the practice section hides and nothing else changes. Otherwise each sub-list shows
     * only when it is non-empty, and its view is logged. The adapters already exist after onBind,
     * so normally they are only notified.
     */
    fun setPracticeData(testLists: CachedTestLists) {
        incorrectQuestionList.clear()
        recentlyViewed.clear()
        incorrectQuestionList.addAll(testLists.incorrectQuestions())
        recentlyViewed.addAll(testLists.recentlyViewed())
        if (incorrectQuestionList.size == 0 && recentlyViewed.size == 0) {
            binding.practiceSection.layoutPractice.visibility = View.GONE
            return
        } else {
            binding.practiceSection.layoutPractice.visibility = View.VISIBLE
            binding.learnSection.layoutLearn.visibility = View.VISIBLE
        }
        if (recentlyViewed.size != 0) {
            if (categoryAdapter == null){
                categoryAdapter = TopicAdapter(
                    activity,
                    recentlyViewed,
                    1
                )
            }
            else{
                categoryAdapter!!.notifyDataSetChanged()
            }
            (binding.practiceSection.weakTopicsLayout as LinearLayout).visibility = View.VISIBLE
            firebaseAnalytics!!.logEvent("LearnScr_prac_improve_weak_view", null)
        } else (binding.practiceSection.weakTopicsLayout as LinearLayout).visibility = View.GONE

        if (incorrectQuestionList.size != 0) {
            if (incorrectQuestionsAdapter == null)
                incorrectQuestionsAdapter = IncorrectQuestionAdapter(
                    activity,
                    incorrectQuestionList,
                    1
                )
            else incorrectQuestionsAdapter!!.notifyDataSetChanged()
            (binding.practiceSection.incorrectQuestionsLayout as LinearLayout).visibility = View.VISIBLE
            firebaseAnalytics!!.logEvent("LearnScr_prac_incrct_ques_view", null)
        } else (binding.practiceSection.incorrectQuestionsLayout as LinearLayout).visibility = View.GONE
    }

    /**
     * Shows the website banner popup as a dialog with a 70 px transparent inset.
     * DialogDismissListener mode 6 closes it.
     */
    fun showWebsiteBannerPopup() {
        val dialogBinding = BottomSheetFailureBinding.inflate(
            LayoutInflater.from(
                requireActivity()
            )
        )
        val dialog =
            AlertDialog.Builder(context).setView(dialogBinding.root).create()
        dialogBinding.closeButton.setOnClickListener(DialogDismissListener(dialog, 6))
        if (isAdded) {
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 70))
            }
            firebaseAnalytics!!.logEvent("LearnScr_websitebnr_popup_view", null)
            dialog.show()
        }
    }

    /**
     * Posts ProgressUpdateTask one second later to animate the checklist progress. The counters
     * are one-element arrays so the task can change them across its own reposts. itemCount is the
     * list size at the time of the call.
     */
    fun startGetStartedAnimation() {
        if (!isAdded || getStartedAdapter == null) return
        val itemCount = getStartedBlockList.size
        val toBeUpdatedTaskIndex = intArrayOf(0)
        val earlierDoneItems = intArrayOf(0)
        Handler(
            Looper.myLooper()!!
        ).postDelayed(
            ProgressUpdateTask(
                this,
                toBeUpdatedTaskIndex,
                earlierDoneItems,
                itemCount
            ), 1000
        )
    }

    /**
     * Writes "Hi <name>!" and the get-started line. The category name "0" means unset and is
     * replaced by the saved catName, which itself defaults to "0".
     */
    fun setGreeting() {
        binding.bannerHeader.tvGreeting.text =
            String.format(
                "Hi %s!",
                CommonUtil.getUserName(activity)
            )
        if (categoryName.equals("0", ignoreCase = true)) {
            categoryName = preferences!!.getString("catName", "0")
        }
        binding.bannerHeader.tvLetsGetStarted.text = String.format(
            "Lets get started for %s with ValmeRix",
            categoryName
        )
    }

    /**
     * Runs once the view binding is ready, and the order of its steps matters. It first creates
     * the helpers and loads the preferences, profile, category and level positions that everything
     * else reads. It then sets up adapters and click wiring, picks banners and sections from the
     * launch count, subscription and saved flags, and last starts the network and cache loads
     * whose observers fill the screen.
     */
    override fun onBind(viewBinding: ViewDataBinding) {
        val learnBinding = viewBinding as LearnFragmentBinding
        mainHandler = Handler(Looper.myLooper()!!)
        userCacheManager = UserCacheManager(activity)
        userProfile = userCacheManager.getUserProfile()
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        appEventsLogger = com.facebook.appevents.AppEventsLogger.newLogger(requireActivity())
        bannerAdapter = LoopingPagerAdapter(requireActivity())
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())

        // The launch_count from the apprater file drives the alternating banners below.
        lastTimerTick = requireActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE)
            .getLong("launch_count", 0)

        discussTabViewModel = DiscussTabViewModel(requireActivity().application)

        // is_signup marks the first bind after sign-up.
        isDataLoaded = preferences.getBoolean("is_signup", false)
        categoryId = preferences.getString("catId", "0")
        categoryName = preferences.getString("catName", "0")

        activationComplete = preferences.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)

        interestPreferences = requireActivity().getSharedPreferences("offline_notifications", Context.MODE_PRIVATE)
        userLevelPreferences = requireActivity().getSharedPreferences("user_level", Context.MODE_PRIVATE)
        appPrefs = requireActivity().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE)

        // Missing values read as -1, which makes shouldShowBanner false.
        bannerPosition = userLevelPreferences!!.getInt("content", -1)
        blockPosition = userLevelPreferences!!.getInt("test", -1)

        isSubscribed = userProfile?.isSubscribed() == true
        hasPaidPlan = userProfile?.hasPaidPlan() == true

        // A stored 2 selects the grid layout further down.
        listMode = preferences.getInt("", 1)

        // When arguments exist, a missing isSubscribed key reads as false and replaces the profile
        // value.
        arguments?.let {
            isSubscribed = requireArguments().getBoolean("isSubscribed")
        }

        arguments?.let {
            hasPendingRefresh = requireArguments().getBoolean("scrollTo", false)
        }

        if (isSubscribed)
            binding.shareLayout.upgradeView.setVisibility(View.GONE)
        else
            binding.shareLayout.upgradeView.setVisibility(View.VISIBLE)

        // Snaps the recent content list to the nearest item after a fling.
        androidx.recyclerview.widget.LinearSnapHelper()
            .attachToRecyclerView((binding.recentContentLayout.rvRecentContent as RecyclerView))

        (activity as HomeActivity?)!!.homeActivityListener = this
        // Created before setupRecyclerViews and the adapters below, which keep these same
        // instances.
        activationPrefsMap = LinkedHashMap()
        enrolledCourses = arrayListOf()
        categoriesOfInterest = arrayListOf()
        contentList = arrayListOf()
        featureList = arrayListOf()
        setupRecyclerViews()
        setClickListeners()

        // With no saved code, it is fetched when online; offline, the empty value is shown. A
        // saved code is shown at once.
        val couponCode = preferences.getString("user_coupon_code", "")
        if (TextUtils.isEmpty(couponCode)) {
            val context = requireContext()
            if (ConnectionUtil.isNetworkAvailable(context)) {
                fetchUserCoupon()
            } else {
                showCouponCode(couponCode!!)
            }
        } else {
            showCouponCode(couponCode!!)
        }

        logCourseEvents()

        // Posts task mode 6 one second after binding when scrollTo was passed.
        if (hasPendingRefresh) {
            binding.scrollView.postDelayed(androidx.activity.e2(this, 6), 1000)
        }

        // Each bind in dark mode adds one to drak_mode_launch_count. The dark-mode prompt shows
        // only when the count is exactly 3, that is, on the third such bind. In light mode the
        // prompt is hidden.
        if (CommonUtil.getDarkModeStatus(requireActivity()) == "dark_mode_yes") {
            val drak_mode_launch_count = preferences.getInt("drak_mode_launch_count", 0) + 1
            preferences.edit().putInt("drak_mode_launch_count", drak_mode_launch_count).apply()
        } else
            binding.myCoursesLayout.darkModeView.setVisibility(View.GONE)

        if (CommonUtil.getDarkModeStatus(requireActivity()) == "dark_mode_yes") {
            val drak_mode_launch_count = preferences.getInt("drak_mode_launch_count", 0)
            if (drak_mode_launch_count == 3) {
                binding.myCoursesLayout.darkModeView.setVisibility(View.VISIBLE)
            } else {
                binding.myCoursesLayout.darkModeView.setVisibility(View.GONE)
            }
        } else
            binding.myCoursesLayout.darkModeView.setVisibility(View.GONE)

        // BannerClickListener handles taps on the looping banner pages.
        bannerAdapter!!.setBannerClickListener(BannerClickListener(this))

        // CategoryClickListener mode 0 handles chip taps. The chips start empty and fill when
        // fetchEnrolledCourses receives categories.
        adapter = CategoryAdapter2(categoriesOfInterest, 0, CategoryClickListener(this, 0))

        binding.myCoursesLayout.rvCategories.setNestedScrollingEnabled(false)
        binding.myCoursesLayout.rvCategories.setLayoutManager(LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))
        binding.myCoursesLayout.rvCategories.setAdapter(adapter)

        // The NPS rating group reports to onCheckedChanged.
        binding.npsLayout.rgRating.setOnCheckedChangeListener(this)

        // The same list instance, not a copy, so every change to enrolledCourses is seen through
        // courses2.
        courses2 = enrolledCourses
        // The adapter holds courseMap and courseIds themselves, so refreshCourseView only rebuilds
        // them and notifies.
        courseCardAdapter = CourseListAdapter2(
            requireActivity(),
            courseMap,
            courseIds,
            LearnCourseClickListener(this, 0)
        )

        binding.myCoursesLayout.rvCourses.setNestedScrollingEnabled(false)
        binding.myCoursesLayout.rvCourses.setLayoutManager(LinearLayoutManager(activity))
        binding.myCoursesLayout.rvCourses.setAdapter(courseCardAdapter)

        // Grid mode also swaps the toggle icon and adds a 15 px top margin to the see-all row.
        if (listMode == 2) {
            binding.myCoursesLayout.ivListMode.setImageDrawable(
                requireActivity().getDrawable(R.drawable.ic_list_icon)
            )
            binding.myCoursesLayout.rvCourses.setLayoutManager(GridLayoutManager(context, 3))
            courseCardAdapter!!.switchToGrid()
            courseCardAdapter!!.notifyDataSetChanged()

            val p = binding.myCoursesLayout.seeAllHolder.getLayoutParams() as ViewGroup.MarginLayoutParams
            p.setMargins(0, 15, 0, 0)
            binding.myCoursesLayout.seeAllHolder.setLayoutParams(p)
            gridLayoutActive = false
        }

        bannerAdapter2 = RecentlyViewedAdapter(activity, LearnClickListener(this, 0), contentList)

        (binding.recentContentLayout.rvRecentContent as RecyclerView).setNestedScrollingEnabled(false)
        (binding.recentContentLayout.rvRecentContent as RecyclerView).setAdapter(bannerAdapter2)

        binding.rvFeatures.setNestedScrollingEnabled(false)
        binding.rvFeatures.setLayoutManager(
            LinearLayoutManager(
                activity,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        featureAdapter = FeedAdapter(activity, featureList)
        binding.rvFeatures.setAdapter(featureAdapter)

        // BannerScrollListener watches rvBanners.
        binding.rvBanners.addOnScrollListener(BannerScrollListener(this))
        loadBannerAds()
        // The user's display name, reused as the greeting in the toast.
        deviceId = CommonUtil.getUserName(activity)
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "You"
        }
        // The preference is cleared at once, so the welcome toast appears on this bind only.
        if (isDataLoaded) {
            preferences.edit().putBoolean("is_signup", false).apply()
            val inflater = LayoutInflater.from(requireActivity())
            val layout = inflater.inflate(R.layout.toast_signup_success, null)
            val toast = Toast(requireActivity())
            toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 200)
            toast.duration = Toast.LENGTH_LONG
            toast.view = layout
            val textView = layout.findViewById<TextView>(R.id.tvMessage)
            textView.text = deviceId + ", Welcome to ValmeRix"
            toast.show()
        }

        firebaseAnalytics.logEvent("LearnScr_myCourses_list_view", null)

        // Created here over the shared lists, so setPracticeData later only notifies them.
        incorrectQuestionsAdapter = IncorrectQuestionAdapter(activity, incorrectQuestionList, 1)

        categoryAdapter = TopicAdapter(activity, recentlyViewed, 1)

        (binding.practiceLayout.rvTopics as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                activity,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        androidx.recyclerview.widget.LinearSnapHelper()
            .attachToRecyclerView((binding.practiceLayout.rvTopics as RecyclerView))

        (binding.practiceLayout.rvTopics as RecyclerView).setAdapter(categoryAdapter)
        (binding.practiceLayout.rvTopics as RecyclerView).setNestedScrollingEnabled(false)

        androidx.recyclerview.widget.LinearSnapHelper()
            .attachToRecyclerView((binding.practiceLayout.rvIncorrectQuestions as RecyclerView))
        (binding.practiceLayout.rvIncorrectQuestions as RecyclerView).setAdapter(incorrectQuestionsAdapter)
        (binding.practiceLayout.rvIncorrectQuestions as RecyclerView).setNestedScrollingEnabled(false)

        // The recently viewed cache read is observed further down through
        // CachedRecentlyViewedHandler.
        binding.tvNotViewedCourses.setText(getString(R.string.course_you_have_not_viewed))
        discussTabViewModel!!.fetchData("recently_viewed")
        checkSevenDayPopup()
        loadHomeFeed()
        observeStartedBlock()
        checkOfflineNotifications()

        val context = requireActivity()
        // Offline, enrolled courses are loaded at once from the cache; online, they are fetched.
        if (!ConnectionUtil.isNetworkAvailable(context)) {
            loadEnrolledCourses()
        } else fetchEnrolledCourses()
        // MultiActionClickListener mode 4 handles the share button, and ToggleClickListener mode 0
        // the info toggle.
        binding.shareLayout.shareButton.setOnClickListener(com.valmerix.activity.MultiActionClickListener(this, 4))
        (binding.infoLayout.tvToggle as TextView).setOnClickListener(ToggleClickListener(this, 0))

        // When the feed call is due by the saved date, the feed is fetched. Otherwise the cached
        // feature_list_learn is shown, or, with no cache, today's date is recorded.
        val FEATURE_API_CALL_DATE = preferences.getString("FEATURE_API_CALL_DATE", "")
        if (com.google.android.play.core.appupdate.d.isCallDue(FEATURE_API_CALL_DATE!!)) {
            loadHomeFeed()
        } else {
            if (!TextUtils.isEmpty(preferences.getString("feature_list_learn", ""))) {
                featureList!!.clear()
                val videoString = preferences.getString("feature_list_learn", "")
                // The parsed list replaces featureList and is handed to the adapter, so later
                // loadHomeFeed updates go to this instance.
                featureList = Gson().fromJson<ArrayList<FeedItem>>(
                    videoString,
                    object : TypeToken<ArrayList<FeedItem>>() {}.type
                )
                with(featureAdapter!!) {
                    setFeatureList(featureList)
                    notifyDataSetChanged()
                }
                binding.tvFeaturesTitle.setVisibility(View.VISIBLE)
                binding.featuresContainer.setVisibility(View.VISIBLE)
            } else {
                val FEATURE_API_CALL_DATE = preferences.getString("FEATURE_API_CALL_DATE", "")
                if (com.google.android.play.core.appupdate.d.isCallDue(FEATURE_API_CALL_DATE!!)) {
                    loadHomeFeed()
                } else {
                    val currentDate =
                        SimpleDateFormat("yyyy-MM-dd").format(Date())
                    preferences.edit().putString("FEATURE_API_CALL_DATE", currentDate).apply()
                }
            }
        }

        // CachedRecentlyViewedHandler receives the cached recently viewed data requested above.
        discussTabViewModel!!.getDataResponse()
            .observe(viewLifecycleOwner, LearnObserverWrapper(CachedRecentlyViewedHandler(this)))

        // Share banner text alternates on even launch counts
        if (lastTimerTick != 1L && lastTimerTick % 2 == 0L) {
            if (isSubscribed) {
                binding.shareLayout.tvShareText.setText(R.string.share_app)
            } else {
                // Unsubscribed users see the saved earn amount, or a fixed amount when none is
                // saved.
                val converEarnEmoney = preferences.getString("converted_earn_emoney", "")
                if (!TextUtils.isEmpty(converEarnEmoney)) {
                    binding.shareLayout.tvShareText.text = String.format(
                        "Earn %s ValmeRix Money",
                        converEarnEmoney
                    )
                } else {
                    binding.shareLayout.tvShareText.text = "Earn \u20b950 ValmeRix Money"
                }
            }
        } else {
            binding.shareLayout.tvShareText.text = "Share App with a Friend"
        }
        // After more than five launches, the try-card flag in CommonUtil flips on each bind, so
        // the feedback view shows on every other bind. The try card stays hidden either way.
        if (lastTimerTick > 5) {
            if (!CommonUtil.getBooleanValue(requireActivity(), "isTryValmeRixVisible")) {
                CommonUtil.setBooleanValue(requireActivity(), "isTryValmeRixVisible", true)
                (binding.tryValmeRixLayout.cardTryValmeRix as CardView).setVisibility(View.GONE)
                firebaseAnalytics.logEvent("LearnScr_SwitchER_view", null)
                binding.surveyFeedbackLayout.feedbackView.setVisibility(View.GONE)
                binding.tvFeaturesTitle.setVisibility(View.GONE)
                (binding.tryValmeRixLayout.cardTryValmeRix as CardView).setOnClickListener(FooterClickListener(this, 1))
            } else {
                CommonUtil.setBooleanValue(requireActivity(), "isTryValmeRixVisible", false)
                (binding.tryValmeRixLayout.cardTryValmeRix as CardView).setVisibility(View.GONE)
                binding.surveyFeedbackLayout.feedbackView.setVisibility(View.VISIBLE)
            }
        } else {
            binding.tvFeaturesTitle.setVisibility(View.GONE)
            binding.surveyFeedbackLayout.feedbackView.setVisibility(View.GONE)
            (binding.tryValmeRixLayout.cardTryValmeRix as CardView).setVisibility(View.GONE)
        }
        // A non-zero e-money balance for an unsubscribed user replaces the promo, offer and invite
        // banners with the e-money card. CardClickListener mode 5 handles its tap.
        val totalEmoney = preferences.getString("total_emoney", "0")
        val currency = preferences.getString("total_emoney_currency", "\u20b9")
        if (!TextUtils.isEmpty(totalEmoney) && !totalEmoney.equals(
                "0",
                ignoreCase = true
            ) && !isSubscribed
        ) {
            binding.promoBannerLayout.root.setVisibility(View.GONE)
            binding.offerBannerLayout.root.setVisibility(View.GONE)
            binding.inviteBannerLayout.root.setVisibility(View.GONE)
            logBannerView((binding.emoneyLayout.tvTitle as TextView).text.toString())
            binding.emoneyLayout.root.setVisibility(View.VISIBLE)
            (binding.infinityLayout.emoneyBadge).setVisibility(View.VISIBLE)
            (binding.emoneyLayout.tvEmoney as TextView).text =
                Html.fromHtml("$currency<b>$totalEmoney<b>")
            (binding.emoneyLayout.cardEmoney as CardView).setOnClickListener(
                CardClickListener(
                    this, 5
                )
            )
            binding.promoBannerLayout.root.setVisibility(View.GONE)
            binding.offerBannerLayout.root.setVisibility(View.GONE)
        } else {
            binding.emoneyLayout.root.setVisibility(View.GONE)
        }
        // The NPS banner shows for subscribed users from the seventh launch until a rating is
        // saved.
        if (isSubscribed && lastTimerTick >= 7) {

            if (!preferences.getBoolean("recommend_rating_given", false)) {
                firebaseAnalytics.logEvent("LearnScr_NPS_bnr_view", null)
                binding.npsLayout.root.setVisibility(View.VISIBLE)
            } else {
                binding.npsLayout.root.setVisibility(View.GONE)
                binding.llContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
            }
        } else {
            binding.npsLayout.root.setVisibility(View.GONE)
            binding.llContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        }
        // Moves the learn-and-earn banner into the NPS banner's slot. It is removed first, then
        // inserted at the NPS banner's index, which pushes that banner down one place.
        if (isSubscribed && preferences.getBoolean("recommend_rating_given", false)) {
            // Move the learn & earn banner to where the rating banner sits
            val centerIndex =
                binding.llContainer.indexOfChild((binding.lLearnEarnBanner.root))
            val referholder = binding.llContainer.getChildAt(centerIndex)
            binding.llContainer.removeViewAt(centerIndex)
            val index = binding.llContainer.indexOfChild((binding.npsLayout.root))
            binding.llContainer.addView(referholder, index)
            binding.lLearnEarnBanner.tvLearnEarn.setText(
                androidx.core.text.HtmlCompat.fromHtml(
                    getString(R.string.share_your_code)
                            + " <b>"
                            + preferences.getString("converted_earn_emoney", "")
                            + "</b> "
                            + getString(R.string.for_every_friend), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            binding.lLearnEarnBanner.root.setVisibility(View.VISIBLE)
            binding.surveyFeedbackLayout.root.setVisibility(View.GONE)
        }

        // Refreshes the category course list, unforced, when a category is known and the device is
        // online.
        if (!TextUtils.isEmpty(categoryName) && !categoryName.equals("0", ignoreCase = true)) {
            val context = requireContext()
            if (ConnectionUtil.isNetworkAvailable(context))
                selectCategory(categoryName!!, false)
        }
        // Unsubscribed users get the infinity section. Its "ask to pay" text names parents only
        // when both the category and the activity's category label mention a class.
        if (!isSubscribed) {
            binding.shareLayout.improveView.setVisibility(View.GONE)
            binding.giftLayout.root.setVisibility(View.GONE)
            firebaseAnalytics.logEvent("LearnScr_about_infinity_section_view", null)
            binding.infinityLayout.root.setVisibility(View.VISIBLE)
            if (!TextUtils.isEmpty(categoryName) && (categoryName!!.contains("class") || categoryName!!.contains(
                    "Class"
                ))
            ) {
                if (!TextUtils.isEmpty((activity as HomeActivity?)!!.tvCategoryName.getText()) &&
                    (activity as HomeActivity?)!!.tvCategoryName.getText()
                        .toString().contains("Class")
                ) {
                    binding.infinityLayout.tvAskToPay.setText("Ask your Parents to Pay")
                } else {
                    binding.infinityLayout.tvAskToPay.setText("Ask someone else to pay")
                }
            } else {
                binding.infinityLayout.tvAskToPay.setText("Ask someone else to pay")
            }
            // Even launch counts show the learn-and-earn banner; odd ones show the survey.
            if (lastTimerTick != 1L && lastTimerTick % 2 == 0L) {
                binding.lLearnEarnBanner.tvLearnEarn.setText(
                    androidx.core.text.HtmlCompat.fromHtml(
                        getString(R.string.share_your_code)
                                + " <b>"
                                + preferences.getString("converted_earn_emoney", "")
                                + "</b> "
                                + getString(R.string.for_every_friend), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
                binding.surveyFeedbackLayout.root.setVisibility(View.GONE)
                binding.lLearnEarnBanner.root.setVisibility(View.VISIBLE)
                firebaseAnalytics.logEvent("LearnScr_LearnEarn_view", null)
            } else {
                //  Feedback and Survey
                logBannerView(getString(R.string.start_survey))
                binding.surveyLayout.root.setVisibility(View.VISIBLE)
                binding.surveyFeedbackLayout.feedbackView.setVisibility(View.VISIBLE)
                (binding.surveyLayout.tvSurvey as TextView).setText(
                    androidx.core.text.HtmlCompat.fromHtml(
                        getString(R.string.two_min_survey) +
                                " <b>" + preferences.getString(
                            "converted_survey_earn_emoney",
                            ""
                        ) + "</b> " + getString(
                            R.string.to_valmerix_aacount
                        ), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
                firebaseAnalytics.logEvent("LearnScr_Feedback_view", null)
            }
            // Whenever the feedback view is visible, the survey replaces the learn-and-earn
            // banner.
            if (binding.surveyFeedbackLayout.feedbackView.getVisibility() == View.VISIBLE) {
                binding.lLearnEarnBanner.root.setVisibility(View.GONE)
                binding.surveyLayout.root.setVisibility(View.VISIBLE)
                (binding.surveyLayout.tvSurvey as TextView).setText(
                    androidx.core.text.HtmlCompat.fromHtml(
                        getString(R.string.two_min_survey) +
                                " <b>" + preferences.getString(
                            "converted_survey_earn_emoney",
                            ""
                        ) + "</b> " + getString(
                            R.string.to_valmerix_aacount
                        ), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
                firebaseAnalytics.logEvent("LearnScr_Feedback_view", null)
            }
        } else {
            // 25 dp of top and bottom padding, converted to pixels with the display density.
            val padding = (25 * requireActivity().resources.displayMetrics.density).toInt()
            (binding.giftLayout.llGiftContent as LinearLayout).setPadding(0, padding, 0, padding)
            // Subscribed users alternate between the gift banner (even launch counts) and the
            // infinity survey.
            if (lastTimerTick != 1L && lastTimerTick % 2 == 0L) {
                logBannerView(getString(R.string.gift_valmerix_infinity))
                binding.giftLayout.root.setVisibility(View.VISIBLE)
                binding.surveyLayout.root.setVisibility(View.GONE)
            } else {
                //  Feedback and Survey
                binding.giftLayout.root.setVisibility(View.GONE)
                (binding.surveyLayout.tvSurvey as TextView).text = androidx.core.text.HtmlCompat.fromHtml(
                    getString(R.string.two_min_survey_infinity), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                (binding.surveyLayout.surveyBackground as ConstraintLayout).background = androidx.core.content.ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.gradient_survey_infinity
                )
                binding.surveyLayout.root.setVisibility(View.VISIBLE)
                binding.surveyFeedbackLayout.feedbackView.setVisibility(View.VISIBLE)
            }
            firebaseAnalytics.logEvent("LearnScr_gift_bnr_view", null)
            (binding.giftLayout.llGiftBackground as LinearLayout).background = androidx.core.content.ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_orange_gradient_without_curve
            )
            //Rotating strings for Improve
            binding.shareLayout.improveView.setVisibility(View.VISIBLE)
            // The improve texts rotate: a stored 2 shows "Report a problem" and saves 0 for next
            // time.
            val text = arrayOf("How can we improve?", "Share your feedback", "Report a problem")
            improveTextIndex = preferences.getInt("improveTextIndex", 0)
            if (improveTextIndex < 3) {
                binding.shareLayout.tvImproveText.setText(text[improveTextIndex])
            }
            ++improveTextIndex
            if (improveTextIndex > text.size - 1) {
                improveTextIndex = 0
            }
            preferences.edit().putInt("improveTextIndex", improveTextIndex).apply()
            binding.infinityLayout.root.setVisibility(View.GONE)
        }
        // With fewer than five launches, an unsubscribed user always gets the learn-and-earn
        // banner, overriding the choices above.
        if (lastTimerTick < 5 && !isSubscribed) {
            binding.lLearnEarnBanner.tvLearnEarn.setText(
                androidx.core.text.HtmlCompat.fromHtml(
                    getString(R.string.share_your_code)
                            + " <b>"
                            + preferences.getString("converted_earn_emoney", "")
                            + "</b> "
                            + getString(R.string.for_every_friend), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            binding.lLearnEarnBanner.root.setVisibility(View.VISIBLE)
            binding.surveyFeedbackLayout.root.setVisibility(View.GONE)
            binding.surveyLayout.root.setVisibility(View.GONE)
        }

        // A one-element holder that CourseScrollListener updates between scroll callbacks.
        val firstVisibleItemTracker = IntArray(1)
        val scrollListener = CourseScrollListener(firstVisibleItemTracker, this)
        binding.myCoursesLayout.rvCourses.addOnScrollListener(scrollListener)

        // OfflineNotificationObserver handles the answers to loadOfflineNotifications.
        learnViewModel.offlineNotificationResponse
            .observe(
                viewLifecycleOwner, LearnObserverWrapper(OfflineNotificationObserver(this))
            )

        fetchCoursesWithTests()

        // Partner courses for subscribed users only: a two-row horizontal grid titled with the
        // category name.
        if (isSubscribed) {

            notesAdapter = CourseAdapter3(
                activity,
                "Learn",
                liveCourses,
                PartnerCourseClickListener(this, 2))
            val manager = GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false)
            binding.rvPartnerCourses.setLayoutManager(manager)
            androidx.recyclerview.widget.LinearSnapHelper()
                .attachToRecyclerView((binding.rvPartnerCourses))

            binding.rvPartnerCourses.setAdapter(notesAdapter)
            binding.rvPartnerCourses.setNestedScrollingEnabled(false)
            binding.tvPartnerCourses.text = "$categoryName Partner Courses"
        }

        androidx.recyclerview.widget.LinearSnapHelper()
            .attachToRecyclerView((binding.rvBanners))
        // The pager is set up after the banner list's snap helper, on the binding passed to
        // onBind.
        setUpBannerPager(learnBinding)
        // Picks the checklist source. Right after sign-up, the server fetch runs through
        // showDataPlaceholder. Until activation completes, the cached blocks are observed with the
        // fragment's own lifecycle. Once it is complete, the banner is hidden.
        val activation = preferences.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)
        if (isDataLoaded) {
            showDataPlaceholder()
        } else if (!activation) {
            discussTabViewModel!!.fetchData("get_started_block")
            discussTabViewModel!!.startedBlockResponse.observe(
                this,
                LearnObserverWrapper(StartedBlockObserver(this)))
        } else {
            setBannerVisible(false)
        }

        loadRecentlyViewed()

        // UserDataObserver handles userDataResponse with this binding.
        learnViewModel.userDataResponse
            .observe(viewLifecycleOwner, LearnObserverWrapper(UserDataObserver(this, learnBinding)))
    }

    /**
     * Logs Bnr_<name>_view; for example "Offer" gives Bnr_Offer_view. The name "custom" logs with
     * the saved category name instead.
     */
    fun logBannerView(name: String) {
        if (name != "custom") {
            firebaseAnalytics!!.logEvent("Bnr_" + name + "_view", null)
        } else {
            firebaseAnalytics!!.logEvent("Bnr_gen" + preferences!!.getString("catName", "") + "_view", null)
        }
    }

    /**
     * Requests the courses that have tests. A non-empty answer is appended to doubtCourses and
     * cached as unattemptedTestCourses. Failures are ignored.
     */
    fun fetchCoursesWithTests() {
        val builder = androidx.activity.b.commonParamsOf("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager!!.getToken(), "token")
        val commonParams = CommonParams(builder)
        androidx.appcompat.view.menu.d.stringBundle("apiname", "apiCallForCoursesList").putString("params", commonParams.map.toString())

        RestClient.getApi().getCoursesWithTests(commonParams.map)
            .enqueue(object : ResponseResolver<ArrayList<Course>>(activity, "Testing_CourseHasTest", commonParams.toString()) {
                override fun success(courses: ArrayList<Course>?) {
                    if (courses!!.size == 0) return
                    doubtCourses.addAll(courses)
                    val testCourseData = Gson().toJson(courses)
                    preferences!!.edit().putString("unattemptedTestCourses", testCourseData)
                        .apply()

                    doubtCourses.toString()
                }

                override fun failure(error: APIError) {}
            })
    }

    /**
     * Fetches the enrolled courses, with progress, when x.isOnline is true. The observer caches
     * the answer, may schedule a first course reminder, stores the primary bundle and the
     * categories of interest, and switches category when the server reports a different one. It
     * then refills enrolledCourses and rebuilds the course views. A non-200 answer falls back to
     * the cache. Afterwards it fetches partner courses for subscribers and may show the
     * still-preparing card.
     */
    fun fetchEnrolledCourses() {
        if (!androidx.compose.animation.core.x.isOnline(this, "requireActivity()")) return
        // The full loading view shows only while no courses are listed, so a refresh keeps the
        // current list on screen.
        if (enrolledCourses!!.size == 0) {
            (binding as LearnFragmentBinding).layoutLoading.loadingView.visibility = View.VISIBLE
            val loadingText: TextView = (binding as LearnFragmentBinding).layoutLoading.tvLoadingText
            loadingText.text = CommonUtil.getLoadingText(activity)
            (binding as LearnFragmentBinding).layoutLoading.shimmerLayout.startShimmer()
            (binding as LearnFragmentBinding).layoutLoading.shimmerLayout.visibility = View.VISIBLE
            (binding as LearnFragmentBinding).layoutLoading.mainContent.visibility = View.GONE

        }
        val builder = androidx.activity.b.commonParamsOf("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager!!.getUserId(), "UserId")
        builder.add(1, "ShowCourseProgress")
        builder.add(userCacheManager!!.getToken(), "token")
        val commonParams = CommonParams(builder)
        Objects.toString(commonParams.map)
        (viewModel as LearnViewModel).getCourseEnrolled(commonParams.map)

        learnViewModel.courseEnrolled.observe(viewLifecycleOwner) { response ->
            if (response.code() == HttpURLConnection.HTTP_OK) {
                // A null body returns without hiding the loading views.
                val courseDictionary = response.body() ?: return@observe
                val course = courseDictionary.getPurchasedCourses()
                if (course != null && course.size != 0) {
                    val courseData = Gson().toJson(course)
                    // Cached for loadEnrolledCourses, which is used offline and after a failed
                    // answer.
                    androidx.activity.f0.putJsonPref(requireActivity(), "enrolled_courses", courseData)
                    com.google.android.play.core.appupdate.d.preloadCourseImages(requireActivity(), userCacheManager!!, course)
                    // Only users at the first levels (both positions at most 0) get one reminder,
                    // for their first one or two courses, guarded by initial_course_notification.
                    if (bannerPosition <= 0 && blockPosition <= 0) {
                        if (!preferences!!.getBoolean("initial_course_notification", false)) {
                            try {
                                val c2 = if (course.size > 1) course[1] else null
                                com.google.android.play.core.appupdate.d.scheduleCourseReminder(
                                    requireActivity(),
                                    course[0], c2
                                )
                                preferences!!.edit().putBoolean("initial_course_notification", true)
                                    .apply()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    if (courseDictionary.getBundleId() != null) {
                        preferences!!.edit().putString("bundleId_primary_cat", courseDictionary.getBundleId())
                            .apply()
                    }
                    if (courseDictionary.getUserCategoriesOfInterest() != null) {
                        categoriesOfInterest!!.clear()
                        categoriesOfInterest!!.addAll(courseDictionary.getUserCategoriesOfInterest())
                        // Flat list holding each category name followed by its id
                        val categories = categoriesOfInterest
                        CommonUtil.interestedCategories = ArrayList()
                        if (categories != null) {
                            for (i in 0 until categories.size) {
                                CommonUtil.interestedCategories!!.add(categories[i].getCategoryName().toString())
                                CommonUtil.interestedCategories!!.add(categories[i].getCategoryId().toString())
                            }
                        }
                        // With more than one category, an "All Courses" entry is put at index 0,
                        // so chip positions are one more than server positions.
                        if (categoriesOfInterest!!.size > 1) {
                            val countAll = UserCategoriesOfInterest()
                            countAll.setCategoryName("All Courses")
                            categoriesOfInterest!!.add(0, countAll)
                            adapter?.notifyDataSetChanged()
                            (binding as LearnFragmentBinding).layoutCourses.categoryList.visibility = View.VISIBLE
                        } else {
                            (binding as LearnFragmentBinding).layoutCourses.categoryList.visibility = View.GONE
                        }
                    }
                    val categoryName = courseDictionary.getCatName()
                    val categoryId = courseDictionary.getCatId()
                    // Switches category only when the server sends a real one (non-empty, not "0")
                    // whose name or id differs from the current one, ignoring case.
                    if (!TextUtils.isEmpty(categoryName) && !categoryName.equals("0", true) &&
                        !TextUtils.isEmpty(categoryId) && !categoryId.equals("0", true) &&
                        (!this.categoryName.equals(categoryName, ignoreCase = true) ||
                            !this.categoryId.equals(categoryId, ignoreCase = true))
                    ) {
                        this.categoryName = categoryName
                        if (this.categoryId !== categoryId) {
                            this.categoryId = categoryId
                            observeStartedBlock()
                            loadBannerAds()
                            this.categoryId!!.toInt()
                            // PayU details are requested until onPaymentRelatedDetailsResponse
                            // sets payu_date_fetched.
                            if (!preferences!!.getBoolean("payu_date_fetched", false) &&
                                androidx.compose.animation.core.x.isOnline(this, "requireActivity()")
                            ) {
                                val paymentBuilder = CommonParams.Builder()
                                androidx.appcompat.widget.f1.putTokenAndApiKey(
                                    userCacheManager, paymentBuilder, "token",
                                    "YOUR_API_KEY", "apiKey"
                                )
                                paymentBuilder.add("0", "CourseId")
                                paymentBuilder.add("", "contentType")
                                paymentBuilder.add("", "ContentId")
                                paymentBuilder.add(this.categoryId, "CatId")
                                androidx.compose.ui.graphics.b0.putTwoParams(paymentBuilder, this.categoryName, "CatName", 2, "PurchasedType")
                                paymentBuilder.add("", "ReferralCode")
                                val paymentParams = androidx.compose.animation.core.f.putTwoAndBuild(
                                    paymentBuilder, "Netbanking",
                                    "PaymentThrough", 0, "bundleid", paymentBuilder
                                )
                                learnViewModel.getPayUBizData(paymentParams.map)
                                val payUDataHandler = PayUDataHandler(this)
                                learnViewModel.paymentDataResponse.observe(viewLifecycleOwner) {
                                    payUDataHandler.invoke(it)
                                }
                            }
                            if (preferences != null && requireActivity() != null) {
                                preferences!!.edit().putString("catId", categoryId).apply()
                                // A different category is always saved as category_of_interest.
                                // The same one is saved only while no offline_data is cached.
                                val tempCatId = interestPreferences!!.getString("category_of_interest", "")!!
                                if (TextUtils.isEmpty(categoryId) || categoryId == tempCatId) {
                                    if (TextUtils.isEmpty(interestPreferences!!.getString("offline_data", "")))
                                        interestPreferences!!.edit().putString("category_of_interest", categoryId).apply()
                                } else interestPreferences!!.edit().putString("category_of_interest", categoryId).apply()
                                adCountDownTimer?.cancel()
                                // Nothing in the tree sets pageInfo (its response handler is missing), so an unset one skips the check.
                                if (pageInfo?.getBundles() != null) {
                                    checkExpiringBundles()
                                }
                            }
                        }
                        // Notifies the host, forces the category course refresh, and drops the
                        // cached feed and its date so the feed is fetched again.
                        listener?.onCategoryChanged(this.categoryName)
                        selectCategory(this.categoryName!!, true)
                        preferences?.edit()?.remove("feature_list_learn")?.apply()
                        preferences?.edit()?.remove("FEATURE_API_CALL_DATE")?.apply()
                    }
                    // Refills the shared list, so courses2 sees the change.
                    enrolledCourses!!.clear()
                    enrolledCourses!!.addAll(course)
                    if (enrolledCourses!!.size < 3) {
                        ((binding as LearnFragmentBinding).layoutCourses.layoutAddCourse.cvAddCourse as CardView).visibility = View.VISIBLE
                        ((binding as LearnFragmentBinding).layoutCourses.layoutAddCourse.tvAddCourse as TextView)
                            .setOnClickListener(PrepareCardClickListener(this, 1))
                    }

                    if (enrolledCourses!!.size <= 9) {
                        if (enrolledCourses!!.size < 2) {
                            (binding as LearnFragmentBinding).layoutCourses.addMoreCoursesLayout.visibility = View.VISIBLE
                        } else {
                            (binding as LearnFragmentBinding).layoutCourses.addMoreCoursesLayout.visibility = View.VISIBLE
                        }
                        (binding as LearnFragmentBinding).layoutCourses.viewAllLayout.visibility = View.GONE
                    } else {
                        (binding as LearnFragmentBinding).layoutCourses.addMoreCoursesLayout.visibility = View.GONE
                        // For example, 11 courses show "View 2 more".
                        val remaining = enrolledCourses!!.size - 9
                        (binding as LearnFragmentBinding).layoutCourses.viewAllLayout.visibility = View.VISIBLE
                        (binding as LearnFragmentBinding).layoutCourses.tvViewAllCount.text = "View $remaining more"
                        firebaseAnalytics!!.logEvent("LearnScr_view_all_courses_btn_visibl", null)
                    }

                    refreshCourseView(true)
                    this.updateCourseList()
                    (binding as LearnFragmentBinding).layoutCourses.coursesSection.visibility = View.VISIBLE
                } else {
                    (binding as LearnFragmentBinding).layoutCourses.coursesSection.visibility = View.GONE
                    // On an empty list the first time, the request is sent again and the counter
                    // moves to 2 before that answer returns. A second empty answer opens
                    // JoinNewCourseActivity and resets the counter.
                    if (currentTab == 1) {
                        fetchEnrolledCourses()
                        ++currentTab
                    } else if (currentTab == 2) {
                        val options = Bundle()
                        options.putBoolean("default_selection", false)
                        options.putBoolean("show_all_courses", false)
                        options.putBoolean("isFromLeaveActivity", true)
                        startActivity(
                            Intent(
                                activity, JoinNewCourseActivity::class.java
                            ).putExtras(options)
                        )
                        currentTab = 1
                    }
                }
                (binding as LearnFragmentBinding).layoutLoading.shimmerLayout.stopShimmer()
                (binding as LearnFragmentBinding).layoutLoading.shimmerLayout.visibility = View.GONE
                (binding as LearnFragmentBinding).layoutLoading.loadingView.visibility = View.GONE
            } else {
                (binding as LearnFragmentBinding).layoutLoading.shimmerLayout.stopShimmer()
                (binding as LearnFragmentBinding).layoutLoading.shimmerLayout.visibility = View.GONE
                (binding as LearnFragmentBinding).layoutLoading.loadingView.visibility = View.GONE
                // A non-200 answer shows the cached courses instead.
                loadEnrolledCourses()
            }
            // Subscribers also get the partner courses of the current category, handled by
            // PartnerCoursesResponseHandler.
            if (isSubscribed && androidx.compose.animation.core.x.isOnline(this, "requireActivity()")) {
                val categoriesBuilder = CommonParams.Builder()
                androidx.appcompat.widget.f1.putTokenAndApiKey(
                    userCacheManager, categoriesBuilder, "token", "YOUR_API_KEY",
                    "apiKey"
                )
                val categoriesParams = androidx.browser.customtabs.b.addAndBuild(categoriesBuilder, categoryId, "CategoryIds", categoriesBuilder)
                learnViewModel.getCategoriesCoursesList(categoriesParams.map)
                val partnerCoursesHandler = PartnerCoursesResponseHandler(this)
                learnViewModel.categoriesCoursesListResponse.observe(viewLifecycleOwner) {
                    partnerCoursesHandler.invoke(it)
                }
            }
            // Only users with more than ten courses and more than three categories get the
            // still-preparing check.
            if (courseIds.size > 10 && categoriesOfInterest!!.size > 3) {
                updateStillPreparingCard()
            }
            learnViewModel.courseEnrolled.removeObservers(this)
        }
    }

    /**
     * Fetches the feed when the network is available. A 200 answer drops items that have neither
     * title nor description and records today as FEATURE_API_CALL_DATE. It then either caches and
     * shows the remaining items, or clears the cache and hides the section.
     */
    fun loadHomeFeed() {
        if (!requireActivity().isNetworkAvailable()) return

        val fcmParams = CommonParams.Builder()
        fcmParams.put(userCacheManager!!.token, "token")
        fcmParams.put("YOUR_API_KEY", "apiKey")
        val fcmCommonParams = CommonParams(fcmParams)
        learnViewModel.getUserStaticContent(fcmCommonParams.map)

        learnViewModel.homeFeedResponse.observe(viewLifecycleOwner) {
            if (it.code() == HttpURLConnection.HTTP_OK) {
                val response = it.body()
                if (response != null) {
                    // Drop feed items that have neither a title nor a description
                    response.feedList.removeIf { fd ->
                        TextUtils.isEmpty(fd.title) && TextUtils.isEmpty(fd.description)
                    }
                    val df = SimpleDateFormat("yyyy-MM-dd")
                    val todayStr = df.format(Date())
                    preferences!!.edit().putString("FEATURE_API_CALL_DATE", todayStr).apply()

                    featureList!!.clear()

                    if (response.feedList == null || response.feedList.size == 0) {
                        preferences!!.edit().putString("feature_list_learn", "").apply()

                        (binding as LearnFragmentBinding).featuredContent.setVisibility(View.GONE)
                        (binding as LearnFragmentBinding).featuredHeader.setVisibility(View.GONE)
                    } else {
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


    /**
     * Requests the offline notifications with catId "0". The answer goes to
     * OfflineNotificationObserver, registered in onBind.
     */
    fun loadOfflineNotifications() {

        if (!requireActivity().isNetworkAvailable()) return
        val fcmParams = CommonParams.Builder()
        fcmParams.put(userCacheManager!!.token, "token")
        fcmParams.put("YOUR_API_KEY", "apiKey")
        fcmParams.put("0", "catId")
        val fcmCommonParams = CommonParams(fcmParams)
        learnViewModel.getOfflineNotifications(fcmCommonParams.map)

    }

    /**
     * Fetches recently viewed content when online, skipped once is_signup_seven_daychallenge is
     * set. A non-empty answer is cached, copied into contentList (shared with bannerAdapter2) and
     * shown in a one-row horizontal grid. An empty answer hides the section.
     */
    fun loadRecentlyViewed() {
        if (!requireActivity().isNetworkAvailable()) return

        if (preferences!!.getBoolean("is_signup_seven_daychallenge", false)) return

        val fcmParams = CommonParams.Builder()
        fcmParams.put("YOUR_API_KEY", "apiKey")
        fcmParams.put(userCacheManager!!.token, "token")
        val fcmCommonParams = CommonParams(fcmParams)
        learnViewModel.getRecentlyViewedContent(fcmCommonParams.map)

        learnViewModel.getRecentlyViewdLiveData.observe(viewLifecycleOwner) {
            if (it.code() == HttpURLConnection.HTTP_OK) {
                val data = it.body() as ArrayList<Content>?
                val g = Gson()
                if (data != null && data.size != 0) {
                    val contentList = data
                    val recentJson = g.toJson(contentList)
                    requireActivity().saveStringInPreference(
                        "recently_viewed",
                        recentJson
                    )

                    this.contentList!!.clear()
                    for (content in contentList) {
                        this.contentList!!.add(content)
                    }
                    gridLayoutManager =
                        GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false)
                    (binding as LearnFragmentBinding).recentlyViewedLayout.rvRecentlyViewed.layoutManager = gridLayoutManager
                    (binding as LearnFragmentBinding).recentlyViewedLayout.clRecentlyViewed.visibility = View.VISIBLE


                    // When the header section is visible, the divider hides and the alternate
                    // title and subtitle are used.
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
                    // With nothing to show and no header content, the section title hides as well.
                    if ((binding as LearnFragmentBinding).headerSectionLayout.clContent.getVisibility() != View.VISIBLE) {
                        (binding as LearnFragmentBinding).headerSectionLayout.tvSectionTitle.visibility = View.GONE
                    }
                }
            }
            learnViewModel.getRecentlyViewdLiveData.removeObservers(this)
        }
    }


    /**
     * Sends an NPS rating with feedback type 1. The click is logged even offline, since the
     * network check comes after the log. A 200 answer saves recommend_rating_given, which hides
     * the NPS banner on later binds.
     */
    fun submitRating(rating: Int, feedback: String) {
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
            if (it.code() == HttpURLConnection.HTTP_OK) {
                preferences!!.edit().putBoolean("recommend_rating_given", true).apply()
            }
        }
    }


    /**
     * Fetches the unattempted tests of a course on the io scheduler. On the main thread it opens
     * TestActivity for the first test's chapter, with the current bundle and the course's
     * subscription state. An empty list opens nothing. Errors are logged, and onErrorResumeNext
     * turns them into an empty completion.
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
                firebaseAnalytics!!.logEvent("Er_atmptTest", null)
            }
            .onErrorResumeNext { Observable.empty<UnAttemptedTestResponse>() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                io.reactivex.rxjava3.core.Observer<UnAttemptedTestResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: UnAttemptedTestResponse) {
                    // The answer may arrive after the fragment detached, and then nothing starts.
                    if (this@LearnFragmentNew.isAdded) {
                        if (response.testList != null && response.testList
                                .size > 0
                        ) {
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
                                loadUnAttemptedTest(id)
                            }
                        }
                    )
                }

                override fun onComplete() {}
            })
    }


    /**
     * Fetches the weak-topic tests and saves the request time as weak_topic_test_api_hit_date
     * before sending. A 200 answer with tests is cached as weak_topic_test_caching and shown
     * through setPracticeData.
     */
    fun loadWeakTopicTest() {
        if (!requireActivity().isNetworkAvailable()) return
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
                if (it.code() == HttpURLConnection.HTTP_OK) {
                    val response = it.body()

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

    /**
     * Fetches the user's coupon code and shows it once a 200 answer carries a non-empty message.
     */
    fun fetchUserCoupon() {
        if (!isAdded) return

        val builder = CommonParams.Builder()
        builder.put(userCacheManager!!.token, "token")
        builder.put("YOUR_API_KEY", "apiKey")
        val commonParams = CommonParams(builder)

        learnViewModel.getUserSpecificCouponCode(commonParams.map)
        learnViewModel.userSpecificCouponResponse.observe(viewLifecycleOwner) { response ->
            if (response.code() == HttpURLConnection.HTTP_OK) {
                val data = response.body() as ApiResponse?
                if (data != null && !TextUtils.isEmpty(data.message)) {
                    val data2 = data.message
                    showCouponCode(data2)
                }
            }
        }
    }

    /**
     * Requests the install link. On a 200 answer it shares an install text built from the saved
     * coupon code, or shows an error toast when no code is saved. The response body itself is not
     * read.
     */
    fun shareReferralLink() {
        if (!isAdded) return

        val builder = CommonParams.Builder()
        builder.put(userCacheManager!!.token, "token")
        builder.put("YOUR_API_KEY", "apiKey")
        val commonParams = CommonParams(builder)

        learnViewModel.getUserSpecificCouponInstallLink(commonParams.map)
        learnViewModel.couponInstallLinkResponse.observe(viewLifecycleOwner) { response ->
            if (response.code() == HttpURLConnection.HTTP_OK) {
                if (isAdded) {
                    if (!TextUtils.isEmpty(preferences!!.getString("user_coupon_code", ""))) {
                        val installerText = "Hey, I am using the LearnHub app for learning videos, tests & discussions. " +
                                "I am sure you would love it too! It will be fun together, just try it out: " +
                                "https://play.google.com/store/apps/details?id=com.learnhub.app&referrer=" +
                                preferences!!.getString("user_coupon_code", "")

                        val sharingIntent = Intent(Intent.ACTION_SEND)
                        sharingIntent.type = "text/plain"
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, installerText)
                        startActivity(Intent.createChooser(sharingIntent, "Share using"))
                    } else {
                        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Loads the streak data for the seven-day window and decides whether to show the seven-day
     * popup. Any 200 answer saves the window's end date as SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE.
     * The popup shows once, guarded by IS_SEVEN_DAY_POP_SHOWN, when isSevenDayComplete is true.
     * Its message uses the first word of the user's name.
     */
    fun loadSevenDayStreak(startDate: String, endDate: String) {
        if (!isAdded) return
        val builder = CommonParams.Builder()
        builder.put(userCacheManager!!.token, "token")
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(startDate, "startDate")
        builder.put(endDate, "endDate")
        val commonParams = CommonParams(builder)

        learnViewModel.getStreakDataForDates(commonParams.map)
        learnViewModel.streakDataForDatesResponse.observe(viewLifecycleOwner) { response ->
            if (response.code() == HttpURLConnection.HTTP_OK) {
                val streakList = response.body() as ArrayList<StreakData2>?
                preferences!!.edit().putString("SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE", endDate).apply()
                if (streakList != null && streakList.size == 7) {
                    // Process the list of streak data
                    for (streakData in streakList) {
                        // One empty day ends the loop with false; for example, totals of 300, 120
                        // and "0" stop at the third.
                        if (streakData.totalSeconds == "0" || streakData.totalSeconds == null || streakData.totalSeconds == "") {
                            isSevenDayComplete = false
                            break
                        }
                        isSevenDayComplete = true
                    }
                    streakList.toString()
                } else {
                    isSevenDayComplete = false
                }
                if (!preferences!!.getBoolean("IS_SEVEN_DAY_POP_SHOWN", false) && isSevenDayComplete) {
                    preferences!!.edit().putBoolean("IS_SEVEN_DAY_POP_SHOWN", true).apply()
                    // SharedPreferences keeps only the last value written for a key, so
                    // POP_SHOWN_DATE ends up holding afterMonthText.
                    preferences!!.edit().putString("POP_SHOWN_DATE", afterDayText).apply()
                    preferences!!.edit().putString("START_MONTH_SHOW_DATE", lastQuery).apply()
                    preferences!!.edit().putString("POP_SHOWN_DATE", afterMonthText).apply()

                    val userName = userCacheManager!!.userName
                    // Split on runs of whitespace, so "A B" gives "A" as the first name.
                    val firstName = userName.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                    val binding1 = PhoneNumberDialogBinding.inflateSevenDayChallenge(LayoutInflater.from(requireActivity()))
                    val dialog = AlertDialog.Builder(activity)
                        .setView(binding1.root)
                        .setCancelable(true)
                        .create()
                    if (firstName.isNotEmpty()) (binding1.tertiaryView as TextView).text = "Unstoppable " + firstName[0] + ", remember consistency is the key to winning."

                    binding1.primaryView.setOnClickListener { dialog.dismiss() }

                    if (dialog.window != null) {
                        val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20)
                        dialog.window!!.setBackgroundDrawable(inset)
                    }
                    dialog.show()
                }
            }
        }
    }

    /**
     * Decides whether to request offline notifications. With a cached list, it refetches when
     * next_notification_index has reached the last item, when no call date is saved, or when the
     * call is due; without a cache, only when due. For example, 5 cached items with index 4
     * trigger a fetch.
     */
    fun checkOfflineNotifications() {

        val isOfflinePopulated = interestPreferences!!.getString("offline_data", "")
        val nextNotificationIndex = preferences!!.getInt("next_notification_index", 0)
        if(!isOfflinePopulated.isNullOrEmpty()){
            val gson = Gson()
            val offlineNotificationsArray: ArrayList<Any?> = gson.fromJson(isOfflinePopulated, object : TypeToken<ArrayList<Any?>?>() {}.type)
            val totalNotificationsCount = offlineNotificationsArray.size
            if(nextNotificationIndex == totalNotificationsCount-1
                || TextUtils.isEmpty(preferences!!.getString("OFFLINE_NOTIFIACTION_API_CALL_DATE", ""))
                || com.google.android.play.core.appupdate.d.isCallDue("${preferences!!.getString("OFFLINE_NOTIFIACTION_API_CALL_DATE", "")}")){
                loadOfflineNotifications()
            }
        }else{
            val lastNotificationCallDate = preferences!!.getString("OFFLINE_NOTIFIACTION_API_CALL_DATE", "")
            if(com.google.android.play.core.appupdate.d.isCallDue("$lastNotificationCallDate")){
                loadOfflineNotifications()
            }
        }
    }


    /**
     * Logs Bnr_<name>_click, with the same "custom" rule as logBannerView.
     */
    fun logBannerClick(name: String){
        if(name != "custom") {
            firebaseAnalytics!!.logEvent("Bnr_${name}_click", null)
        } else {
            firebaseAnalytics!!.logEvent("Bnr_gen${preferences!!.getString("catName", "")}_click", null)
        }
    }

    /**
     * Keeps the context in both fields. A host that is not a LearnCallback leaves listener null
     * after the failed cast.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        mContext = context
        try {
            listener = context as LearnCallback
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the ten rating buttons to scores 1 to 10. A score of 7 or more is sent at once with an
     * empty message, may open the app rating dialog (8 or more, with fewer than two earlier
     * prompts), and refreshes the greeting after 500 ms. A lower score opens the comment form, and
     * tvCommentSubmit later sends the score with the text.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        feedbackId = 0
        if(checkedId == R.id.rbOne)
            feedbackId = 1
        else if(checkedId == R.id.rbTwo)
            feedbackId = 2
        else if(checkedId == R.id.rbThree)
            feedbackId = 3
        else if(checkedId == R.id.rbFour)
            feedbackId = 4
        else if(checkedId == R.id.rbFive)
            feedbackId = 5
        else if(checkedId == R.id.rbSix)
            feedbackId = 6
        else if(checkedId == R.id.rbSeven)
            feedbackId = 7
        else if(checkedId == R.id.rbEight)
            feedbackId = 8
        else if(checkedId == R.id.rbNine)
            feedbackId = 9
        else if(checkedId == R.id.rbTen)
            feedbackId = 10

        firebaseAnalytics!!.logEvent("LearnScr_NPS_bnr_click", null)
        if(feedbackId >= 7) {
            Toast.makeText(activity, R.string.feedback_success_message, Toast.LENGTH_LONG).show()
            submitRating(feedbackId, "")
            if(feedbackId>=8 && preferences!!.getInt("rating_count", 0) < 2) {
                CommonUtil.showRateAppDialog(context as Activity?, preferences!!)
            }
            android.os.Handler(Looper.getMainLooper()).postDelayed({
                setGreeting()
            }, 500)
        } else {
            (binding as LearnFragmentBinding).npsBanner.ratingContainer.visibility = View.GONE
            (binding as LearnFragmentBinding).npsBanner.feedbackContainer.visibility = View.VISIBLE
        }

    }

    /**
     * Dispatches taps by view id for every view wired to this listener. An id without a branch
     * does nothing. Several branches first check x.isOnline and show the no-internet message
     * instead of continuing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Thanks the user, centres the title and hides the night-mode card 1.2 seconds later.
            R.id.tvNightModeYes -> {
                binding.learnContent.tvNightModeYes.visibility = View.GONE
                binding.learnContent.tvNightModeNo.visibility = View.GONE
                binding.learnContent.tvNightModeTitle.text = getString(R.string.thankyou_for_feedback)
                val params = binding.learnContent.tvNightModeTitle.layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                binding.learnContent.tvNightModeTitle.layoutParams = params
                binding.learnContent.rlNightMode.requestLayout()
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.learnContent.rlNightMode.visibility = View.GONE
                }, 1200)
            }

            R.id.tvNightModeNo -> showSwitchDayModeSheet()

            // Puts the invite text with the saved coupon code on the clipboard.
            R.id.tvCopyCode -> {
                val s = "Hey, I am using the StudyNest app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.valmerix&referrer=" + preferences!!.getString(
                    "user_coupon_code",
                    ""
                )
                val clipboardManager = ContextCompat.getSystemService(requireActivity(), ClipboardManager::class.java)
                val clipData = ClipData.newPlainText("label", s)
                clipboardManager!!.setPrimaryClip(clipData)
                _COROUTINE.a.showCopiedToast(requireActivity())
            }

            // Reuses the invite button's own click handling.
            R.id.tvShareCode -> binding.inviteSection.btnInvite.performClick()

            R.id.clStreakText, R.id.streakProgress2 -> {
                if (!androidx.compose.animation.core.x.isOnline(this, "requireActivity()")) {
                    androidx.activity.b.showNoInternet(this, "requireActivity()")
                    return
                }
                firebaseAnalytics?.logEvent("LearnScr_streaks_click", null)
                startActivity(Intent(activity, StreakDetailActivityNew::class.java))
            }

            R.id.tvDocVid -> {
                if (!androidx.compose.animation.core.x.isOnline(this, "requireActivity()")) {
                    androidx.activity.b.showNoInternet(this, "requireActivity()")
                    return
                }
                firebaseAnalytics?.logEvent(
                    "LearnScr_header_docsVid_click", null
                )
                val docIntent = Intent(activity, RecommendedDocActivity::class.java)
                val gson = Gson()
                docIntent.putExtra("enrolled_course", gson.toJson(enrolledCourses))
                startActivity(docIntent)
            }

            R.id.tvCourse -> {
                if (!androidx.compose.animation.core.x.isOnline(this, "requireActivity()")) {
                    androidx.activity.b.showNoInternet(this, "requireActivity()")
                    return
                }
                firebaseAnalytics!!.logEvent("LearnScr_header_courses_click", null)
                val i = Intent(activity, RecommendedCourseActivity::class.java)
                i.putParcelableArrayListExtra("ARRAYLIST", categoriesOfInterest)
                startActivity(i)
            }

            // Shows every course: the capped ninth row is enabled again, visibleCount becomes the
            // full size, and the view-more control gives way to view-all.
            R.id.cvViewMore1 -> {
                if (courses2!!.size > 8) {
                    courses2!![8].setRowEnabled(true)
                }
                binding.learnContent.cvViewMore1.visibility = View.GONE
                binding.learnContent.cvViewAll1.visibility = View.VISIBLE
                courseCardAdapter!!.visibleCount = courses2!!.size
                courseCardAdapter!!.notifyDataSetChanged()
                firebaseAnalytics!!.logEvent("LearnScr_view_more_courses", null)
            }

            // Switches between list and grid with a fade: out over 100 ms, swap by LearnViewTask
            // mode 0 at 120 ms, then back in over 150 ms after a 100 ms delay. The fades run only
            // up to API 33; newer devices only get the swap.
            R.id.ivGridToggle -> {
                val animSetXY = AnimatorSet()
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    val y1 =
                        ObjectAnimator.ofFloat(binding.learnContent.rvCourses, "alpha", 1f, 0f).apply {
                            duration = 100
                            interpolator = AccelerateDecelerateInterpolator()
                        }
                    animSetXY.play(y1)
                    animSetXY.start()
                }
                Handler().postDelayed(LearnViewTask(this@LearnFragmentNew, 0), 120)
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    val y2 = ObjectAnimator.ofFloat(
                        binding.learnContent.rvCourses,
                        "alpha",
                        0f,
                        1f
                    ).apply {
                        startDelay = 100
                        duration = 150
                        interpolator = AccelerateDecelerateInterpolator()
                    }
                    animSetXY.play(y2)
                    animSetXY.start()
                }
            }

            R.id.tvViewAllRecent -> {
                firebaseAnalytics!!.logEvent("LearnScr_AbtInf_topRight_upgrade", null)
                startActivity(Intent(requireActivity(), StudyActivity::class.java))
            }

            R.id.tvViewAllRecent1 -> {
                firebaseAnalytics!!.logEvent("Learn_Screen_RecentViewed_viewAll", null)
                startActivity(Intent(requireActivity(), StudyActivity::class.java))
            }

            // When checkExpiringBundles picked an expiring bundle, its category and title-derived
            // bundleId are sent; otherwise the current category is sent. A title that is not a
            // number is logged, and no bundleId is set.
            R.id.renew -> {
                firebaseAnalytics!!.logEvent("LearnScr_renew_ad_click", null)
                CommonUtil.logPaymentSource(activity, "Learn Tab Renew Reminder")
                val bundle = Bundle()
                if (!TextUtils.isEmpty(examName)) {
                    try {
                        bundle.putInt("bundleId", Integer.valueOf(expiringBundleTitle!!))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    bundle.putString("catId", examName)
                } else
                    bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab Renew Reminder")
                bundle.putString("ad_text", binding.renewSection.tvRenewText.text.toString())
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.streakProgress -> {
                firebaseAnalytics!!.logEvent("LearnScr_streak_progress_click", null)
                startActivity(Intent(activity, StreakDetailActivityNew::class.java))
            }

            R.id.cvShareWithFriends -> {
                if (!isAdded) return
                firebaseAnalytics!!.logEvent("LearnScr_share_and_earn", null)
                showLearnEarnPopup()
            }

            R.id.cvStartSurvey -> {
                if (!androidx.compose.animation.core.x.isOnline(this, "requireActivity()")) {
                    androidx.activity.b.showNoInternet(this, "requireActivity()")
                    return
                }
                openFeedbackLink()
            }

            R.id.cvSpeakToExperts -> {
                firebaseAnalytics!!.logEvent("LearnScr_schedule_call_banner", null)

                startActivity(Intent(activity, ScheduleCallBackActivity::class.java))
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            R.id.llGiftBanner -> {
                openGiftInfinity()
            }

            R.id.lWebsitePromo -> {
                if (!isAdded) return
                showWebsiteBannerPopup()
                firebaseAnalytics!!.logEvent("LearnScr_website_pr_click", null)
            }

            R.id.cvHowToImprove -> {
                firebaseAnalytics!!.logEvent("LearnScr_otherOpt_howImprove", null)
                showHowToImproveDialog()
            }

            R.id.cvUnAttemptedTest -> {
                if (!androidx.compose.animation.core.x.isOnline(this, "requireActivity()")) {
                    androidx.activity.b.showNoInternet(this, "requireActivity()")
                    return
                }
                firebaseAnalytics!!.logEvent("LearnScr_otherOpt_explore", null)
                val args = Bundle()
                args.putBoolean("isOpenedFromExplore", true)
                args.putBoolean("default_selection", false)
                args.putBoolean("show_all_courses", true)
                args.putBoolean("show_category_courses", true)
                mContext!!.startActivity(
                    Intent(mContext, JoinNewCourseActivity::class.java)
                        .putExtras(args)
                )
            }

            R.id.cvScheduleCall -> {
                firebaseAnalytics!!.logEvent("ScheduleCall_Learn", null)
                startActivity(Intent(activity, ScheduleCallBackActivity::class.java))
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            // Each of these pricing controls opens the payment screen for the current category
            // with the same source.
            R.id.lldropDownsMainTitle, R.id.tvUpgrade1, R.id.llUpgrade2, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9 -> {
                if (!androidx.compose.animation.core.x.isOnline(this, "requireActivity()")) {
                    androidx.activity.b.showNoInternet(this, "requireActivity()")
                    return
                }
                firebaseAnalytics!!.logEvent("LearnScr_about_infinity_section_view", null)

                val bundle = Bundle()
                bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString(
                    "source",
                    "StudyNest Pricing Learn Tab"
                )
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            // Opening the included-courses list closes the package benefits list, so at most one
            // is open.
            R.id.llIncludeCourse -> {
                firebaseAnalytics!!.logEvent("LearnScr_unlock_courses_btn_click", null)
                if (includeCourseExpanded) {
                    includeCourseExpanded = false
                    binding.infinitySection.tvIncludeCourse.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_include_courses_infinity,
                        0,
                        R.drawable.ic_arrow_down_black_infinity,
                        0
                    )
                    binding.infinitySection.llIncludedCourses.visibility = View.GONE
                } else {
                    includeCourseExpanded = true
                    binding.infinitySection.tvIncludeCourse.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_include_courses_infinity,
                        0,
                        R.drawable.ic_arrow_up_infinity,
                        0
                    )
                    binding.infinitySection.llIncludedCourses.visibility = View.VISIBLE
                    if (binding.infinitySection.llPackageBenefits.visibility == View.VISIBLE) {
                        binding.infinitySection.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_bulb_infinity, 0,
                            R.drawable.ic_arrow_down_black_infinity, 0
                        )
                        binding.infinitySection.llPackageBenefits.visibility = View.GONE
                    }
                }
            }

            // Mirror of llIncludeCourse: opening the benefits list closes the included-courses
            // list.
            R.id.llGetWithPackage -> {
                firebaseAnalytics!!.logEvent("LearnScr_all_you_get_package_btn_click", null)

                if (isCategoryLoaded) {
                    isCategoryLoaded = false
                    binding.infinitySection.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_bulb_infinity, 0,
                        R.drawable.ic_arrow_down_black_infinity, 0
                    )
                    binding.infinitySection.llPackageBenefits.visibility = View.GONE
                } else {
                    isCategoryLoaded = true
                    binding.infinitySection.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_bulb_infinity,
                        0,
                        R.drawable.ic_arrow_up_infinity,
                        0
                    )
                    binding.infinitySection.llPackageBenefits.visibility = View.VISIBLE
                    if (binding.infinitySection.llIncludedCourses.visibility == View.VISIBLE) {
                        binding.infinitySection.tvIncludeCourse.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_include_courses_infinity, 0,
                            R.drawable.ic_arrow_down_black_infinity, 0
                        )
                        binding.infinitySection.llIncludedCourses.visibility = View.GONE
                    }
                }

            }

            R.id.llApplyCoupon -> {
                firebaseAnalytics!!.logEvent("LearnScr_AbtInf_applyCoupon", null)

                // ConnectionUtil.isConnected gates this payment step.
                if (!ConnectionUtil.isConnected(requireActivity())) {
                    androidx.activity.b.showNoInternet(this, "requireActivity()")
                    return
                }

                val bundle = Bundle()
                bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putBoolean("shouldOpenApplyCouponDialog", true)
                bundle.putString("source", "StudyNest Pricing Learn Tab")
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            // Opens the payment screen and asks it to show the ask-to-pay dialog.
            R.id.llAskToPay -> {
                firebaseAnalytics!!.logEvent("LearnScr_ask_someone_pay_btn_click", null)

                val bundle = Bundle()
                bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putBoolean("shouldOpenAskPaymentDialog", true)
                bundle.putString("source", "StudyNest Pricing Learn Tab")
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            // A specific category chip opens that category's courses. "all" opens the recommended
            // course list with every category of interest. selectedPosition counts the "All
            // Courses" entry when it is present.
            R.id.cvViewAll1 -> {

                if (!courseCardAdapter!!.selectedCategory.equals("all", ignoreCase = true)) {
                    val intValue = adapter?.selectedPosition!!
                    val bundle = Bundle()
                    if (categoriesOfInterest != null && intValue < categoriesOfInterest!!.size) {
                        bundle.putString("catId", categoriesOfInterest!![intValue].getCategoryId().toString())
                        bundle.putString("catName", categoriesOfInterest!![intValue].getCategoryName())
                    }
                    startActivity(Intent(activity, CategoryCourseActivity::class.java).putExtras(bundle))
                } else {
                    firebaseAnalytics!!.logEvent("LearnScr_explore_all_click", null)

                    if (!ConnectionUtil.isConnected(requireActivity())) {
                        androidx.activity.b.showNoInternet(this, "requireActivity()")
                        return
                    }
                    val i = Intent(activity, RecommendedCourseActivity::class.java)
                    i.putParcelableArrayListExtra("ARRAYLIST", categoriesOfInterest)
                    startActivity(i)
                }
            }

            R.id.llGiftBanner -> {
                firebaseAnalytics!!.logEvent("LearnScr_gift_bnr_click", null)
                val intent = Intent(activity, SubscriptionInfinityScreen::class.java)
                val bundle = Bundle()
                bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putBoolean("shouldOpenGiftDialog", true)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Test limit popup")
                bundle.putString("ad_text", "Maximum test attempt limit reached")
                bundle.putInt("bundleId", 0)
                bundle.putBoolean("isInfinity", isSubscribed)

                bundle.putString(
                    "source",
                    "StudyNest Pricing Learn Tab"
                )

                intent.putExtras(bundle)
                startActivity(intent)
            }

            // Expands the sub-course grid to every course in courses.
            R.id.cvViewAll -> {
                firebaseAnalytics!!.logEvent("Sub_courses_viewmore_click", null)
                if (bannerGridAdapter != null) {
                    if (courses != null && courses!!.isNotEmpty()) {
                        binding.infinitySection.cvViewAll.visibility = View.GONE
                        binding.infinitySection.cvViewLesssCourses.visibility = View.VISIBLE
                        bannerGridAdapter!!.visibleCount = courses!!.size
                        bannerGridAdapter!!.notifyDataSetChanged()
                        firebaseAnalytics!!.logEvent("Sub_view_more_btn", null)
                    }
                }
            }

            // Collapses the grid back to nine rows. It restores the "View N more" text when there
            // are more than nine courses (14 give "View 5 more") and hides the row for six to
            // nine.
            R.id.cvViewLesssCourses -> {
                binding.infinitySection.cvViewAll.visibility = View.VISIBLE
                binding.infinitySection.cvViewLesssCourses.visibility = View.GONE
                firebaseAnalytics!!.logEvent("Sub_courses_viewless_click", null)

                if (courses!!.size > 5) {
                    if (courses!!.size <= 9) {
                        binding.infinitySection.cvViewAll.visibility = View.GONE
                    } else {
                        val text = String.format("View %s more", courses!!.size - 9)
                        binding.infinitySection.tvViewMoreCourses.text = text
                    }
                }
                binding.infinitySection.tvViewMoreCourses.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_10dp, 0)
                bannerGridAdapter!!.visibleCount = 9
                bannerGridAdapter!!.notifyDataSetChanged()
                firebaseAnalytics!!.logEvent("Sub_view_less_btn", null)
            }

            R.id.ivCloseRecommend -> {
                binding.recommendFeedback.clRecommendFeedback.visibility = View.GONE
            }

            // Sends the score chosen in the rating group together with the trimmed comment.
            R.id.tvCommentSubmit -> {
                val s = binding.recommendFeedback.etComment.text.toString().trim()
                binding.recommendFeedback.clRecommendFeedback.visibility = View.GONE
                Toast.makeText(activity, R.string.feedback_success_message, Toast.LENGTH_LONG).show()
                submitRating(feedbackId, s)
            }

            // Without a saved code, the install link is requested first; otherwise the invite text
            // is shared directly.
            R.id.tvRefer -> {
                firebaseAnalytics!!.logEvent("LearnScr_invite_friend_click", null)

                if (TextUtils.isEmpty(preferences!!.getString("user_coupon_code", "")))
                    shareReferralLink()
                else if (isAdded) {
                    if (!TextUtils.isEmpty(preferences!!.getString("user_coupon_code", ""))) {
                        val s =
                            "Hey, I am using the StudyNest app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.valmerix&referrer=" + preferences!!.getString(
                                "user_coupon_code",
                                ""
                            )
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(Intent.EXTRA_TEXT, s)
                        startActivity(Intent.createChooser(shareIntent, "Share using"))
                    } else
                        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            }

            R.id.streakActivation -> {
                if (!androidx.compose.animation.core.x.isOnline(this, "requireActivity()")) {
                    androidx.activity.b.showNoInternet(this, "requireActivity()")
                    return
                }

                firebaseAnalytics!!.logEvent("Act_streaks_click", null)
                startActivity(Intent(activity, StreakDetailActivityNew::class.java))
            }

            // Opens the payment screen with e-money applied, the stored invite code,
            // paymentDiscount as selectedPlan and the banner's text.
            R.id.viewPlans -> {
                inviteToken = preferences!!.getString("payment_invite_token", "")
                val bundle = Bundle()
                bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab StudyNest Money")
                bundle.putString("ad_text", (binding.emoneyBanner.tvBannerText as TextView).text.toString())
                bundle.putBoolean("apply_emoney", true)
                bundle.putString("inviteCode", inviteToken)
                bundle.putInt("selectedPlan", paymentDiscount)
                bundle.putBoolean("banner", true)
                logBannerClick(binding.plansBanner.tvBannerTitle.text.toString())
                Log.d("coupon_applied", "onClick: $inviteToken")
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            // Same as viewPlans, but sends a fixed invite code and does not log the click.
            R.id.apply_text -> {
                inviteToken = preferences!!.getString("payment_invite_token", "")
                val bundle = Bundle()
                bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString(
                    "source",
                    "Learn Tab StudyNest Money"
                )
                bundle.putString("ad_text", (binding.emoneyBanner.tvBannerText as TextView).text.toString())
                bundle.putBoolean("apply_emoney", true)
                bundle.putString("inviteCode", "STUDYNEST200")
                bundle.putInt("selectedPlan", paymentDiscount)
                bundle.putBoolean("banner", true)

                Log.d("coupon_applied", "onClick: $inviteToken")
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            // Same as viewPlans, without the banner flag.
            R.id.buyNow -> {
                inviteToken = preferences!!.getString("payment_invite_token", "")
                val bundle = Bundle()
                bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab StudyNest Money")
                bundle.putString("ad_text", (binding.emoneyBanner.tvBannerText as TextView).text.toString())
                bundle.putBoolean("apply_emoney", true)
                bundle.putString("inviteCode", inviteToken)
                bundle.putInt("selectedPlan", paymentDiscount)

                Log.d("coupon_applied", "onClick: $inviteToken")
                logBannerClick(binding.plansBanner.tvBannerTitle.text.toString())
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

        }
    }

    /**
     * Registers the five broadcast receivers. context here is the private field set in onAttach,
     * which runs before onCreate, so registration happens whenever the fragment is attached. From
     * API 33 the receivers are registered on the activity as not exported; on earlier versions
     * they go through LocalBroadcastManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // preferences is set in onBind, after onCreate.
        if (::preferences.isInitialized) Objects.toString(preferences)
        context?.let {
            val localBroadcastManager = LocalBroadcastManager.getInstance(it)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                androidx.core.content.ContextCompat.registerReceiver(
                    requireActivity(),
                    purchaseReceiver,
                    IntentFilter("content_purchased"), ContextCompat.RECEIVER_NOT_EXPORTED
                )
                androidx.core.content.ContextCompat.registerReceiver(
                    requireActivity(),
                    activationReceiver,
                    IntentFilter("user_activated"), ContextCompat.RECEIVER_NOT_EXPORTED
                )
                androidx.core.content.ContextCompat.registerReceiver(
                    requireActivity(),
                    profileUpdatedReceiver,
                    IntentFilter("profile_updated"), ContextCompat.RECEIVER_NOT_EXPORTED
                )
                androidx.core.content.ContextCompat.registerReceiver(
                    requireActivity(),
                    enrolledCourseReceiver,
                    IntentFilter("enrolled_course"), ContextCompat.RECEIVER_NOT_EXPORTED
                )
                androidx.core.content.ContextCompat.registerReceiver(
                    requireActivity(),
                    firstTimeCatNameReceiver,
                    IntentFilter("firstTimeCategoryCourse"), ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
            else {
                localBroadcastManager.registerReceiver(
                    purchaseReceiver,
                    IntentFilter("content_purchased")
                )
                localBroadcastManager.registerReceiver(
                    activationReceiver,
                    IntentFilter("user_activated")
                )
                localBroadcastManager.registerReceiver(
                    profileUpdatedReceiver,
                    IntentFilter("profile_updated")
                )
                localBroadcastManager.registerReceiver(
                    enrolledCourseReceiver,
                    IntentFilter("enrolled_course")
                )
                localBroadcastManager.registerReceiver(
                    firstTimeCatNameReceiver,
                    IntentFilter("firstTimeCategoryCourse")
                )
            }
        }
    }

    /**
     * Cancels the two countdowns and unregisters four of the receivers from LocalBroadcastManager.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        if (adCountDownTimer != null) {
            adCountDownTimer!!.cancel()
        }
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(purchaseReceiver)
            LocalBroadcastManager.getInstance(it).unregisterReceiver(activationReceiver)
            LocalBroadcastManager.getInstance(it).unregisterReceiver(profileUpdatedReceiver)
            LocalBroadcastManager.getInstance(it).unregisterReceiver(enrolledCourseReceiver)
        }
    }


    /**
     * Saves state when leaving: banner visibility, category, checklist order and the infinity
     * timer's time. When no sync date exists or the last sync is six hours old, and the network is
     * connected, it starts the saved-preferences sync on an IO coroutine. It also cancels all
     * three countdowns. Any exception is only logged.
     */
    override fun onPause() {
        super.onPause()
        try {
            if((requireBinding() as LearnFragmentBinding).layoutBanner.clBanner.visibility == View.GONE)
                preferences?.edit()?.putBoolean("BANNER_VISIBLE_ON_LEARN", false)?.apply()

            preferences?.edit()?.putString("catId", categoryId)?.apply()
            preferences?.edit()?.putString("catName", categoryName)?.apply()

            val json = Gson().toJson(getStartedBlockList)
            androidx.activity.f0.putJsonPref(requireActivity(), "get_started_block", json)

            //          UPDATE THE PREFS DATA WHEN NO DATE IS SAVED OR THE DATA EXCEEDS 6HR DIFFERENCE
            if(TextUtils.isEmpty(preferences!!.getString("SAVESHAREDPREF_API_CALL_DATE", "")) || run {
                    // For example, a sync 7 hours ago gives diffInHrs 7 and triggers a new sync; 5
                    // hours does not.
                    val dt = preferences?.getString("SAVESHAREDPREF_API_CALL_DATE", "")
                        .toString()
                    val diff6Hrs = if (dt.isNotEmpty()) {
                        val format =
                            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                        val oldTime = format.parse(dt)
                        val currentTime = Date().time
                        val diffInMs = currentTime - oldTime.time
                        val diffInHrs = TimeUnit.MILLISECONDS.toHours(diffInMs)
                        (diffInHrs >= 6)
                    } else
                        false
                    diff6Hrs
                }) {
                val context = requireContext()
                if (CommonUtil.Companion.isNetConnected(context)) {
                    // The sync runs with the activity and preferences captured here.
                    val prefsSyncCoroutine = PrefsSyncCoroutine(mainRepository)
                    val activity = requireActivity()
                    val prefs = preferences
                    CoroutineScope(Dispatchers.IO).launch {
                        prefsSyncCoroutine.invokeIfRefreshNeededAsync(
                            activity,
                            prefs
                        )
                    }
                }
            }

            try {
                if (isAdded)
                    requireActivity().unregisterReceiver(purchaseCrmReceiver)
            }catch (e: Exception){
                e.printStackTrace()
            }
//          Save the infinity timer's time
            if(preferences?.getBoolean("infinity_tIMER_show",false) == true){
                preferences?.edit()?.putLong("infinity_time_long",infinityTimeMillis)?.apply()
            }
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            if (priceCountDown != null) {
                priceCountDown!!.cancel()
            }
            if (adCountDownTimer != null) {
                adCountDownTimer!!.cancel()
            }

        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Refreshes state each time the tab returns: user data, the course id list, course order, the
     * checklist animation and order, and the CRM purchase receiver. It also redoes the watermark,
     * payment offer, renew banner, streaks, infinity timer, premium text, website promo, recent
     * chapters and recently viewed content.
     */
    override fun onResume() {
        super.onResume()
        // Reloads the cached user data and writes it back through updateUserData.
        userCacheManager?.let {
            mUserdata = it.userData
            it.updateUserData(mUserdata)
        } ?: kotlin.run {
            userCacheManager = UserCacheManager(requireContext())
            mUserdata = userCacheManager!!.userData
            userCacheManager!!.updateUserData(mUserdata)
        }

        if (isAdded && discussTabViewModel == null) {
            discussTabViewModel = ViewModelProvider(this).get(
                DiscussTabViewModel::class.java
            )
        }
        discussTabViewModel!!.fetchList("courseId_list")

        // Rebuilds the order only once courses are loaded, so recently opened courses move to the
        // front.
        if (courseMap.size > 0) {
            refreshCourseView(true)
        }

        if (getStartedAdapter != null) {
            getStartedAdapter?.notifyDataSetChanged()
        }

        if (getStartedBlockList.size != 0) {
            startGetStartedAnimation()
        }

        // Registered on every resume for purchased_broadcast.
        if (activity != null && isAdded) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.registerReceiver(
                    requireActivity(),
                    purchaseReceiverFromCRMLink,
                    IntentFilter("purchased_broadcast"), ContextCompat.RECEIVER_NOT_EXPORTED
                )
            } else {
                requireActivity().registerReceiver(
                    purchaseReceiverFromCRMLink,
                    IntentFilter("purchased_broadcast")
                )
            }
        }

        preferences?.let { preferences ->
            mContext?.let {
                setupWaterMark()
                // The flag marks a subscription recorded offline. The broadcast reaches the
                // receiver registered just above, which requests the user info, and the flag is
                // cleared so this happens once.
                if (preferences.getBoolean("offline_subscription__recieved", false)) {
                    Intent("purchased_broadcast").also { requireActivity().sendBroadcast(it) }
                    preferences.edit()
                        .putBoolean("offline_subscription__recieved", false).apply()
                }
                updatePaymentOffer()

                categoryId = preferences.getString("catId", "0")
                if (categoryName.equals("0", ignoreCase = true)) {
                    categoryName = preferences.getString("catName", "0")
                }

                // Only users with used bundles get the renew checks.
                if (mUserdata?.userUsedBundles != null && mUserdata!!.userUsedBundles.isNotEmpty()) {
                    checkExpiringBundles()
                }
                val iCatId = categoryId!!.toInt()
            }

        }
        try {
            if (binding.stillPreparingLayout.stillPreparingCard.isShown) updateStillPreparingCard()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (ConnectionUtil.isNetworkAvailable(requireContext()))
            fetchStreakData()

        var countdownTime: Long
        if (preferences?.getBoolean("infinity_tIMER_show", false) == true) {
            // The stored time is in seconds; reset it to two days when it is missing or too large.
            countdownTime = preferences!!.getLong("infinity_time_long", 0) * 1000
            // 172,800,000 ms is two days. A stored 0 or a value above that resets to 172,800
            // seconds, with its date two days ahead. For example, a stored 3,600 starts a one-hour
            // timer.
            if (countdownTime > 172800000L || countdownTime == 0L) {
                val cl: Calendar = Calendar.getInstance()
                cl.time = Date()
                cl.add(Calendar.DATE, 2)

                val formatter = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
                val futureDate = formatter.format(cl.time)
                infinityTimeMillis = 172800L
                preferences!!.edit().putLong("infinity_time_long", infinityTimeMillis).apply()
                preferences!!.edit().putString("infinity_time_date", futureDate).apply()
            }
            countdownTime = preferences!!.getLong("infinity_time_long", 0) * 1000
            // Only unsubscribed users see the timer. BannerCountDownTimer replaces any earlier
            // one.
            if (!isSubscribed && countdownTime > 0) {
                binding.infinityTimerLayout.timerContainer.visibility = View.VISIBLE
                countDownTimer?.cancel()
                countDownTimer = BannerCountDownTimer(countdownTime, this)
                countDownTimer?.start()
            } else {
                binding.infinityTimerLayout.timerContainer.visibility = View.GONE
            }
        }

        if (activity != null) {
            (activity as HomeActivity?)!!.bottomBar.visibility = View.VISIBLE
        }

        // Defaults to 99 and ₹ when nothing is saved.
        val cost = preferences?.getString("per_month_cost", "99")
        val currency = preferences?.getString("total_emoney_currency", "₹")
        val visibility = binding.premiumPlansLayout.root.visibility.toString()

        (binding.premiumPlansLayout.premiumPlansText as TextView).text =
            String.format("Premium Plans starting at %s%s/month", currency, cost)


        // A click count of 1 or 2 rebinds the course rows.
        val courseListCount = preferences?.getInt("my_course_list_click_count", 0)
        if (courseListCount == 1 || courseListCount == 2) {
            courseCardAdapter?.notifyDataSetChanged()
        }

        // A visible banner is logged and reloaded.
        if (binding.bannerLayout.container.visibility == View.VISIBLE) {
            logBannerView(binding.bannerLayout.titleText.text.toString())
            refreshBanner()
        }

        // The website promo shows for category ids 18 to 27 when the user is marked eligible for
        // it.
        val iCatId = categoryId?.toInt() ?: 0
        if (iCatId in 18..27 && (mUserdata?.isWebsitePromoEligible == true)) {
            binding.websitePromoLayout.container.visibility = View.VISIBLE
            firebaseAnalytics?.logEvent("LearnScr_website_pr_view", null)
        } else {
            binding.websitePromoLayout.container.visibility = View.GONE
        }

        // Same reminder rule as in selectCategory.
        val spentTime = preferences?.getLong("infinity_back_pressed", 0L)
        if (spentTime == 0L && !isSubscribed) {
            val notificationSet = preferences?.getBoolean("infinity_notifications_set", false)
            if (notificationSet == false) {
                d.scheduleAllAccessReminder(requireActivity(), categoryName!!)
            }
        }

        // Same still-preparing rule as in fetchEnrolledCourses.
        if (courseIds.size > 10 && categoriesOfInterest!!.size > 3) {
            updateStillPreparingCard()
        }


        val gson = Gson()
        val recentChapterIdsJson: String? = preferences!!.getString("recentchapterIds", null)

        val chapterId = gson.fromJson<ArrayList<String>?>(
            recentChapterIdsJson,
            object : TypeToken<ArrayList<String?>?>() {}.type
        )


        val recent5chapterNames = gson.fromJson<ArrayList<String>>(
            preferences!!.getString("recent5chapterNames", null),
            object : TypeToken<ArrayList<String?>?>() {}.type
        )

        // Both saved lists are reversed so the last stored chapter shows first, in a one-row
        // horizontal grid.
        if (chapterId != null) {
            if (chapterId.size > 0) {
                chapterId.reverse()
                recent5chapterNames.reverse()
                binding.recentChaptersLayout.container.visibility = View.VISIBLE
                firebaseAnalytics!!.logEvent("LearnScr_PrctRev_view", null)
                courseAdapter = RecentChaptersAdapter(activity, chapterId, recent5chapterNames)
                binding.recentChaptersLayout.recyclerView.adapter = courseAdapter
                binding.recentChaptersLayout.recyclerView.layoutManager =
                    GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false)
            }
        }
        loadRecentlyViewed()
        // Completed activation steps move to the end of the list.
        if (getStartedBlockList.size != 0) {
            // For each index, a step whose saved done flag is true is appended at the end and then
            // removed from index i. The element after it slides into i and is the one the
            // following type checks test.
            for (i in getStartedBlockList.indices) {
                if (getStartedBlockList[i].type != null && getStartedBlockList[i].type == 1) {
                    val isReadDoc = preferences!!.getBoolean("user_activation_read_doc", false)
                    if (isReadDoc) {
                        getStartedBlockList.add(getStartedBlockList.size, getStartedBlockList[i])
                        getStartedBlockList.removeAt(i)
                    }
                }
                if (getStartedBlockList[i].type != null && getStartedBlockList[i].type == 3) {
                    val isWatchVideo = preferences!!.getBoolean("user_activation_watch_video", false)
                    if (isWatchVideo) {
                        getStartedBlockList.add(getStartedBlockList.size, getStartedBlockList[i])
                        getStartedBlockList.removeAt(i)
                    }
                }
                if (getStartedBlockList[i].type != null && getStartedBlockList[i].type == 2) {
                    val isAttemptTest = preferences!!.getBoolean("user_activation_attempt_test", false)
                    if (isAttemptTest) {
                        getStartedBlockList.add(getStartedBlockList.size, getStartedBlockList[i])
                        getStartedBlockList.removeAt(i)
                    }
                }
                if (getStartedBlockList[i].type != null && getStartedBlockList[i].type == 4) {
                    val isEnrollCourse = preferences!!.getBoolean("user_activation_course", false)
                    if (isEnrollCourse) {
                        getStartedBlockList.add(getStartedBlockList.size, getStartedBlockList[i])
                        getStartedBlockList.removeAt(i)
                    }
                }
                if (getStartedBlockList[i].type != null && getStartedBlockList[i].type == 5) {
                    val isDynamicTest = preferences!!.getBoolean("user_activation_dynamic_test", false)
                    if (isDynamicTest) {
                        getStartedBlockList.add(getStartedBlockList.size, getStartedBlockList[i])
                        getStartedBlockList.removeAt(i)
                    }
                }
                if (getStartedBlockList[i].type != null && getStartedBlockList[i].type == 6) {
                    val isExploreCourse = preferences!!.getBoolean("user_activation_explore_course", false)
                    if (isExploreCourse) {
                        getStartedBlockList.add(getStartedBlockList.size, getStartedBlockList[i])
                        getStartedBlockList.removeAt(i)
                    }
                }
            }
            // getStartedAdapter is created by setupRecyclerViews during onBind.
            getStartedAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Picks the renew banner. It sorts the user's used bundles in place with UsedBundleComparator
     * and looks up the bundle of the current category. From the expiry info for that bundle's end
     * date it starts the renew timer (isIn21Days), shows the static renew banner (isIn60Days) or
     * hides the banner. When the result is neither, it scans all bundles in sorted order, and the
     * first one with expiry info decides. A not-renewed bundle also sets expiringBundleTitle and
     * examName for the renew click.
     */
    fun checkExpiringBundles() {
        // Cleared first, so the renew click falls back to categoryId unless a bundle is picked
        // below.
        examName = ""
        expiringBundleTitle = ""
        val sortedList = mUserdata!!.userUsedBundles.toTypedArray()
        if (mUserdata!!.userUsedBundles != null) {
            Collections.sort(mUserdata!!.userUsedBundles, UsedBundleComparator())
        }

        val selectedCatId = categoryId!!
        val categoryIdSubCat = mUserdata!!.userUsedBundles.find {
            it.catId.toString().equals(selectedCatId, ignoreCase = true)
        }
        // An unmatched category gives an empty end date.
        val categoryId = categoryIdSubCat?.endDate.orEmpty()

        val oExpirySmsInfo: ExpiryInfo? = d.s(categoryId)
        if (oExpirySmsInfo != null) {
            if (oExpirySmsInfo.isIn21Days) {
                startRenewAdTimer(oExpirySmsInfo.timeDiff)
            } else if (oExpirySmsInfo.isIn60Days) {
                showRenewAdLayout()
            } else {
                binding.renewLayout.container.visibility = View.GONE
                // Only the first bundle that has expiry info decides the renew banner.
                for (a in mUserdata!!.userUsedBundles) {
                    val oExpirySmsInfo1 = d.s(a.endDate)
                    if (oExpirySmsInfo1 != null) {
                        if (oExpirySmsInfo1.isIn21Days) {
                            if (!a.isRenewed) {
                                expiringBundleTitle = a.title.toString()
                                examName = a.catId.toString()
                            }
                            startRenewAdTimer(oExpirySmsInfo1.timeDiff)
                            break
                        } else if (oExpirySmsInfo1.isIn60Days) {
                            if (!a.isRenewed) {
                                expiringBundleTitle = a.title.toString()
                                examName = a.catId.toString()
                            }
                            showRenewAdLayout()
                            break
                        } else {
                            binding.renewLayout.container.visibility = View.GONE
                            break
                        }
                    }
                }
            }
        } else {
            binding.renewLayout.container.visibility = View.GONE
        }
    }

    /**
     * Refreshes the streaks. If the local streak provider has no rows, the last streak data is
     * requested when x.isOnline is true. Today's streak is then requested in every case, with
     * lastUpdated set to now. The cursor is closed on both paths.
     */
    fun fetchStreakData() {
        if (isAdded && activity != null) {
            val streakProjection = arrayOf(
                "date",
                "duration",
                "streak_count",
                "total_learning_days"
            )
            val streakCursor = requireActivity().contentResolver.query(
                StreakContract.StreakEntry.CONTENT_URI,
                streakProjection,
                null,
                null,
                null
            )
            if (streakCursor != null && streakCursor.count > 0) {
                streakCursor.close()
            } else {
                streakCursor?.close()
                if (x.isOnline(this, "requireActivity()")) {
                    val params = CommonParams.Builder()
                    params.put(userCacheManager!!.token, "token")
                    params.put("YOUR_API_KEY", "apiKey")
                    val mCommonParams = CommonParams(params)
                    learnViewModel.getLastStreakData(mCommonParams.map)
                    learnViewModel.lastStreakDataResponse.observe(viewLifecycleOwner,
                        StreakResponseHandler2(this))
                }

            }
            val date = Date(System.currentTimeMillis())
            lastUpdated = date
            // Today's date, in AppConstants.dateFormatDay format, is the request date.
            val dateNow = AppConstants.dateFormatDay.format(date)

            val params = CommonParams.Builder()
            params.put(userCacheManager!!.token, "token")
            params.put("YOUR_API_KEY", "apiKey")
            params.put(dateNow, "date")
            val mCommonParams = CommonParams(params)
            mCommonParams.toString()
            learnViewModel.getDailyStreakData(mCommonParams.map)
            // Observed once lastUpdated is set, which the handler stores as the streak's date; one observer per view,
            // since each handled answer adds to study_duration.
            learnViewModel.dailyStreakDataResponse.removeObservers(viewLifecycleOwner)
            learnViewModel.dailyStreakDataResponse
                .observe(viewLifecycleOwner, LearnObserverWrapper(StreakResponseHandler(this, binding)))
        }

    }


    /**
     * Computes today, six days back and eight days ahead (six back, then fourteen forward); on the
     * 20th of a month that gives the 14th to the 20th, due the 28th. Before the popup has shown,
     * the seven-day window is loaded when the last call is due; otherwise today is recorded. After
     * it has shown, the saved month values are parsed as numbers. When they match, POP_SHOWN_DATE
     * is compared with today's day of the month, and a smaller value reloads the window.
     * Unparsable values are only logged.
     */
    fun checkSevenDayPopup() {
        calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dayFormat = SimpleDateFormat("dd", Locale.getDefault())
        val month = SimpleDateFormat("MM", Locale.getDefault())

        val currentDate = Date()
        val day = dayFormat.format(currentDate)
        calendar!!.time = currentDate
        val newDate = calendar!!.time

        calendar!!.add(Calendar.DATE, -6)
        val newLastAttemptDate = calendar!!.time
        calendar!!.add(Calendar.DATE, 14)
        val dueDate = calendar!!.time

        val last6DaysDate = dateFormat.format(newLastAttemptDate)
        val toDayDate = dateFormat.format(newDate)
        val after14DaysDate = dateFormat.format(dueDate)

        afterMonthText = month.format(dueDate)
        lastQuery = month.format(newLastAttemptDate)
        afterDayText = dayFormat.format(dueDate)

        val todayday = newDate.toString()
       val last6DaysDate1 = newLastAttemptDate.toString()
        val after14DaysDate3 = dueDate.toString()
        if (!preferences!!.getBoolean("IS_SEVEN_DAY_POP_SHOWN", false)) {
            if (!preferences!!.getBoolean("IS_SEVEN_DAY_POP_SHOWN", false)) {
                val lastDateApi =
                    preferences!!.getString("SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE", "")
                if (com.google.android.play.core.appupdate.d.isCallDue(lastDateApi!!)) {
                    loadSevenDayStreak(last6DaysDate, toDayDate)
                } else {
                    preferences!!.edit()
                        .putString("SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE", toDayDate)
                        .apply()
                }
            }
        } else {
            val savedDate = preferences!!.getString("POP_SHOWN_DATE", "0")
            Log.d("getDateForStreaks", "getDateForStreaks: savedDate$savedDate")
            try {
                val SeverdayPopshowndate =
                    preferences!!.getString("START_MONTH_SHOW_DATE", "0")!!.toInt()
                val SeverdayShownToDate =
                    preferences!!.getString("POP_SHOWN_DATE", "0")!!.toInt()

                if (SeverdayPopshowndate == SeverdayShownToDate) {
                    val daysToShowPop = savedDate!!.toInt()
                    if (daysToShowPop < day.toInt()) {
                        loadSevenDayStreak(last6DaysDate, toDayDate)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Asks the server for a feedback link, sending the user's token, email and subscription, and
     * opens it in a viewer; a missing viewer is only logged. On failure, a fixed feedback page
     * with the user id opens instead.
     */
    fun openFeedbackLink() {
        val source = getString(R.string.start_survey)
        logBannerClick(source)
        val params = CommonParams.Builder()
        params.put("YOUR_API_KEY", "apiKey")
        params.put(userCacheManager!!.getToken(), "token")
        params.put(userCacheManager!!.getUserProfile()!!.emailId, "emailId")
        params.put(isSubscribed, "isSubscribed")
        val commonParams1 = CommonParams(params)
        val call: Call<GetLinkDataModel> = RestClient.getInstance().getFeedBackLink(commonParams1.map)
        call.enqueue(
            object : ResponseResolver<GetLinkDataModel>(activity, "GetFeedbackLink",commonParams1.toString()) {
                override fun success(linkDataModel: GetLinkDataModel) {
                    val link = linkDataModel.link
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(link.toString())
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }

                override fun failure(apiError: APIError) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://feedback.example?userId=" + userCacheManager!!.getUserId())
                        )
                    )
                }
            })
    }

    


    /**
     * Counts the tracked step keys whose preference is true. It reads preferences, not the map's
     * values. For example, keys read_doc and watch_video with only read_doc saved as true give 1.
     */
    fun countActivatedItems(): Int {
        var count = 0
        for (key in activationPrefsMap!!.keys) {
            if (preferences!!.getBoolean(
                    key,
                    false
                )
            )
                count++
        }
        return count
    }



    /**
     * Requests the get-started steps when x.isOnline is true. A 200 answer with blocks caches
     * them, replaces getStartedBlockList, appends the tutorial videos to adapterItems, refreshes
     * the adapter, updates activationPrefsMap and starts the progress animation. An answer without
     * blocks hides the banner. Answers that arrive after detach are ignored.
     */
    fun observeStartedBlock() {
        if (!androidx.compose.animation.core.x.isOnline(this, "requireActivity()")) return
        val userIdParams = CommonParams.Builder()
        userIdParams.put(
            userCacheManager!!
                .getToken(), "token"
        )
        userIdParams.put("YOUR_API_KEY", "apiKey")

        val commonParams = CommonParams(userIdParams)

        learnViewModel.getStartedBlock(commonParams.getMap())

        learnViewModel.startedBlockResponse!!
            .observe(
                viewLifecycleOwner,
                Observer { response: Response<*>? ->
                    if (response!!.code() == HttpURLConnection.HTTP_OK && isAdded) {

                        val checklist =
                            response.body() as Checklist?

                        if (checklist?.blockdata != null &&
                            checklist.blockdata.isNotEmpty() ) {
                            androidx.activity.f0.putJsonPref(
                                requireActivity(),
                                "get_started_block",
                                Gson().toJson(checklist.blockdata)
                            )

                            // Clear and add get started blocks
                            getStartedBlockList.clear()
                            getStartedBlockList.addAll(checklist.blockdata)

                            // Add tutorial videos
                            adapterItems.addAll(checklist.tutorialvideos)

                            // Notify once after both additions
                            getStartedAdapter!!.notifyDataSetChanged()
                            // Runs after the new list is in place, since updateActivationStatus
                            // reads getStartedBlockList.
                            updateActivationStatus(this)
                            startGetStartedAnimation()
                        } else {
                            setBannerVisible(false)
                        }
                    }
                }
            )
    }

    /**
     * Shows weak topics when x.isOnline is true. It fetches fresh data when CommonUtil says a
     * refresh is due or nothing is cached; otherwise it shows the cached CachedTestLists.
     */
    fun getWeakTopics() {
        if (!androidx.compose.animation.core.x.isOnline(this, "requireActivity()")) return

        if (CommonUtil.shouldRefreshWeakTopics(preferences!!)) {
            loadWeakTopicTest()
        } else {
            // Load cached data
            val cached = preferences!!.getString(
                "weak_topic_test_caching",
                null
            )
            if (cached != null) {
                val type =
                    object : TypeToken<CachedTestLists?>() {}.type
                val data: CachedTestLists =
                    Gson().fromJson<CachedTestLists>(cached, type)
                setPracticeData(data)
            } else {
                loadWeakTopicTest()
            }
        }
    }



    /**
     * Opens the infinity screen and asks it to show the gift dialog.
     */
    fun openGiftInfinity() {
        if (!androidx.compose.animation.core.x.isOnline(this, "requireActivity()")) {
            androidx.activity.b.showNoInternet(this, "requireActivity()")
            return
        }
        val source = getString(R.string.gift_valmerix_infinity)
        logBannerClick(source)

        firebaseAnalytics!!.logEvent("LearnScr_gift_bnr_click", null)
        val bundle = Bundle()
        bundle.putString("catId", categoryId)
        bundle.putString("catName", categoryName)
        bundle.putString("courseId", "0")
        bundle.putBoolean("shouldOpenGiftDialog", true)
        bundle.putString("courseId", "0")
        bundle.putString("source", "Test limit popup")
        bundle.putString("ad_text", "Maximum test attempt limit reached")
        bundle.putInt("bundleId", 0)
        bundle.putBoolean("isInfinity", isSubscribed)
        // Bundle keeps only the last value per key. source ends as "ValmeRix Pricing Learn Tab", and
        // courseId stays "0".
        bundle.putString("source", "ValmeRix Pricing Learn Tab")
        val intent = Intent(activity, SubscriptionInfinityScreen::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Builds the get-started list with a horizontal layout and snap helpers: page snapping on
     * three explore lists and linear snapping here. It then sets the greeting and schedules the
     * progress animation, which needs the adapter created first.
     */
    fun setupRecyclerViews() {
        getStartedAdapter = LearnAdapter(
            activity,
            GetStartedClickListener(this@LearnFragmentNew),
            getStartedBlockList
        )
        binding.getStarted.recyclerView.isNestedScrollingEnabled = false
        binding.getStarted.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(binding.explore.rvPendingTest)
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(binding.explore.rvTrendingTests)
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(binding.explore.rvBookMarkNotes)
        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(binding.getStarted.recyclerView)
        binding.getStarted.recyclerView.adapter = getStartedAdapter
        setGreeting()
        startGetStartedAnimation()
    }



    /**
     * Loads the pager banners; categories that CommonUtil excludes get none. The banner list is
     * fetched when more than 24 hours have passed since banner_list_api_hit. Otherwise the cached
     * list from DiscussTabViewModel replaces bannerAds, is saved as banner_list_learn and shown,
     * with the indicator hidden for a single banner.
     */
    fun loadBannerAds() {
        if (CommonUtil.isCategoryExcluded(userCacheManager!!, categoryId)) return

        if (discussTabViewModel == null) {
            discussTabViewModel = ViewModelProvider(this).get(
                DiscussTabViewModel::class.java
            )
        }
        discussTabViewModel!!.trackEvent("saved_banner_ad_click")
        discussTabViewModel!!.bannerMapLiveData
            .observe(viewLifecycleOwner, Observer { response: HashMap<String, Int>? ->
                if (response != null && response.size != 0) {
                    bannerMap=response
                }
            })
        // With no saved hit, the elapsed time is the whole clock value. Math.round of that float
        // exceeds the Int range and saturates to 2,147,483,647, still above the 86,400,000 ms day,
        // so the first call fetches.
        val remainingTime =
            System.currentTimeMillis() - preferences!!.getLong("banner_list_api_hit", 0)
        val timeInString = Math.round(remainingTime.toFloat())
        if (timeInString != 0 &&
            timeInString >= 24 * 60 * 60 * 1000
        ) { // More than 24 hours
            // Saved before the network check, so an offline attempt still waits another day for
            // the next fetch.
            preferences!!.edit()
                .putLong("banner_list_api_hit", System.currentTimeMillis())
                .apply()
            if (ConnectionUtil.isNetworkAvailable(requireActivity())) {
                val userIdParams = CommonParams.Builder()
                userIdParams.put(userCacheManager!!.getToken(), "token")
                userIdParams.put("YOUR_API_KEY", "apiKey")
                val commonParams = CommonParams(userIdParams)
                learnViewModel.showLearnTabBannerAdsList(commonParams.map)
                // BannerListResponseHandler handles the fetched list.
                learnViewModel.getBannersListLiveData
                    .observe(
                        viewLifecycleOwner,
                        Observer(BannerListResponseHandler(this))
                    )
            }
        } else {
            discussTabViewModel!!.trackEvent("saved_banner_ad_learn")
            // Use cached data
            discussTabViewModel!!.bannerListLiveData
                .observe(
                    viewLifecycleOwner,
                    Observer { response: ArrayList<BannerItem>? ->
                        if (response != null) {
                            bannerAds.clear()
                            bannerAds.addAll(response)
                            preferences!!.edit()
                                .putString("banner_list_learn", Gson().toJson(bannerAds))
                                .apply()

                            // Update UI with banners
                            if (bannerAds.size != 0) {
                                if (bannerAds.size == 1) binding.looping.indicator.visibility =
                                    View.GONE

                                bannerAdapter!!.setItems(bannerAds)
                                binding.looping.bannerWrapper.visibility = View.VISIBLE
                                preferences!!.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", true)
                                    .apply()
                            } else {
                                binding.looping.bannerWrapper.visibility = View.GONE
                                preferences!!.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", false)
                                    .apply()
                            }
                        }
                    })
        }
    }

    /**
     * Only records that PayU details arrived, after which fetchEnrolledCourses stops requesting
     * them.
     */
    override fun onPaymentRelatedDetailsResponse(payuResponse: PayuResponse) {
        preferences!!.edit().putBoolean("payu_date_fetched", true).apply()
    }
}
