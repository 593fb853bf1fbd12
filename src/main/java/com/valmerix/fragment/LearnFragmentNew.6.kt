package com.valmerix.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.DrawableRes
import com.valmerix.IdRes
import com.valmerix.LayoutRes
import com.valmerix.StringRes
import com.valmerix.activity.CardClickListener
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.MultiActionClickListener
import com.valmerix.adapter.CategoryAdapter2
import com.valmerix.adapter.CourseAdapter3
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.FeedAdapter
import com.valmerix.adapter.IncorrectQuestionAdapter
import com.valmerix.adapter.RecentlyViewedAdapter
import com.valmerix.adapter.TopicAdapter
import com.valmerix.base.ConnectionUtil
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.FeedItem
import com.valmerix.datamodels.TopicList
import com.valmerix.datamodels.UserProfile
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewPagerLooping.LoopingPagerAdapter
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.text.SimpleDateFormat
import java.util.Date

class LearnFragmentNew : BaseFragment<LearnFragmentBinding>(), HomeActivity.HomeActivityListener, View.OnClickListener,
    PaymentRelatedDetailsListener, RadioGroup.OnCheckedChangeListener {

    var bannerPosition = 0
    var blockPosition = 0
    var improveTextIndex = 0

    var isSubscribed = false
    var hasPaidPlan = false
    var isDataLoaded = false
    var activationComplete = false

    var userProfile: UserProfile? = null

    lateinit var discussTabViewModel: DiscussTabViewModel

    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var userCacheManager: UserCacheManager

    lateinit var adapter: CategoryAdapter2

    lateinit var preferences: SharedPreferences
    lateinit var interestPreferences: SharedPreferences
    lateinit var userLevelPreferences: SharedPreferences
    lateinit var appPrefs: SharedPreferences
    var categoryId: String? = ""
    var categoryName: String? = ""

    var deviceId: String? = null
    var listMode: Int = 0

    lateinit var appEventsLogger: com.facebook.appevents.k

    lateinit var bannerAdapter: LoopingPagerAdapter
    lateinit var bannerAdapter2: RecentlyViewedAdapter

    var hasPendingRefresh = false

    var gridLayoutActive = false

    var lastTimerTick: Long = 0

    var mainHandler: Handler? = null

    lateinit var activationPrefsMap: LinkedHashMap<String, Boolean>
    lateinit var enrolledCourses: ArrayList<Course>
    var courses2: ArrayList<Course>? = null
    var courses: List<Course>? = null
    lateinit var categoriesOfInterest: ArrayList<CourseDictionary.UserCategoriesOfInterest>
    lateinit var contentList: ArrayList<Content>
    var featureList: ArrayList<FeedItem>? = null

    lateinit var courseCardAdapter: CourseListAdapter2
    lateinit var featureAdapter: FeedAdapter
    lateinit var incorrectQuestionsAdapter: IncorrectQuestionAdapter
    lateinit var categoryAdapter: TopicAdapter
    var notesAdapter: CourseAdapter3? = null

    val courseMap = LinkedHashMap<String, Course>()
    val courseIds = ArrayList<String>()
    val recentlyViewed = ArrayList<TopicList.Topic>()
    val incorrectQuestionList = ArrayList<TopicList.Topic>()
    val liveCourses = ArrayList<Course>()

    override fun onBind(viewBinding: ViewDataBinding) {
        val learnBinding = viewBinding as LearnFragmentBinding
        // Looper.myLooper() is null on a thread without a looper, so the !! throws unless onBind
        // runs on a looper thread such as the main thread; posts made through mainHandler run on
        // that thread.
        mainHandler = Handler(Looper.myLooper()!!)
        userCacheManager = UserCacheManager(activity)
        userProfile = userCacheManager.getUserProfile()
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        appEventsLogger = com.facebook.appevents.k(requireActivity())
        bannerAdapter = LoopingPagerAdapter(requireActivity())
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())

        // The stored launch count drives the banner rotation further down (even or odd, more than
        // 5, at least 7). It reads 0 when nothing is stored yet.
        lastTimerTick = requireActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE)
            .getLong("launch_count", 0)

        discussTabViewModel = DiscussTabViewModel(requireActivity().application)

        // The sign-up flag is one-shot: it is reset to false before the welcome toast is shown, so
        // the toast appears on the first bind after sign-up only.
        isDataLoaded = preferences.getBoolean("is_signup", false)
        // "0" stands for no category. The category is only selected further down when the name is
        // neither empty nor "0".
        categoryId = preferences.getString("catId", "0")
        categoryName = preferences.getString("catName", "0")

        activationComplete = preferences.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)

        interestPreferences = requireActivity().getSharedPreferences("offline_notifications", Context.MODE_PRIVATE)
        userLevelPreferences = requireActivity().getSharedPreferences("user_level", Context.MODE_PRIVATE)
        appPrefs = requireActivity().getSharedPreferences("pref_streak_cache", 0)

        // -1 is returned when no level has been stored.
        bannerPosition = userLevelPreferences.getInt("content", -1)
        blockPosition = userLevelPreferences.getInt("test", -1)

        // A null profile counts as neither subscribed nor on a paid plan.
        isSubscribed = userProfile?.isSubscribed() == true
        hasPaidPlan = userProfile?.hasPaidPlan() == true

        listMode = preferences.getInt("", 1)

        // Any arguments bundle overrides the profile's subscription state. A bundle without
        // "isSubscribed" yields false even for a subscribed profile.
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

        androidx.recyclerview.widget.s()
            .a((binding.recentContentLayout.rvRecentContent as RecyclerView))

        (activity as HomeActivity?)!!.homeActivityListener = this
        // These lists must exist before setupRecyclerViews() and the adapter constructors below
        // receive them.
        activationPrefsMap = LinkedHashMap()
        enrolledCourses = arrayListOf()
        categoriesOfInterest = arrayListOf()
        contentList = arrayListOf()
        featureList = arrayListOf()
        setupRecyclerViews()
        setClickListeners()

        val couponCode = preferences.getString("user_coupon_code", "")
        // With no stored coupon, it is fetched when online. Offline, showCouponCode gets the empty
        // stored value.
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

        if (hasPendingRefresh) {
            // The posted action runs 1000 ms after this point, not during binding.
            binding.scrollView.postDelayed(androidx.activity.e(this, 6), 1000)
        }

        // The counter grows on every bind while dark mode is on and is never reset here.
        if (CommonUtil.getDarkModeStatus(requireActivity()) == "dark_mode_yes") {
            val drak_mode_launch_count = preferences.getInt("drak_mode_launch_count", 0) + 1
            preferences.edit().putInt("drak_mode_launch_count", drak_mode_launch_count).apply()
        } else
            binding.myCoursesLayout.darkModeView.setVisibility(View.GONE)

        if (CommonUtil.getDarkModeStatus(requireActivity()) == "dark_mode_yes") {
            val drak_mode_launch_count = preferences.getInt("drak_mode_launch_count", 0)
            // The banner only appears when the count is exactly 3. Counts 1, 2 and 4 onward hide
            // it, so it shows on a single bind.
            if (drak_mode_launch_count == 3) {
                binding.myCoursesLayout.darkModeView.setVisibility(View.VISIBLE)
            } else {
                binding.myCoursesLayout.darkModeView.setVisibility(View.GONE)
            }
        } else
            binding.myCoursesLayout.darkModeView.setVisibility(View.GONE)

        bannerAdapter.setBannerClickListener(BannerClickListener(this))

        adapter = CategoryAdapter2(categoriesOfInterest, 0, CategoryClickListener(this, 0))

        binding.myCoursesLayout.rvCategories.setNestedScrollingEnabled(false)
        binding.myCoursesLayout.rvCategories.setLayoutManager(LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))
        binding.myCoursesLayout.rvCategories.setAdapter(adapter)

        binding.npsLayout.rgRating.setOnCheckedChangeListener(this)

        // courses2 is the same list object as enrolledCourses, so changes through either name are
        // visible through both.
        courses2 = enrolledCourses
        courseCardAdapter = CourseListAdapter2(
            requireActivity(),
            courseMap,
            courseIds,
            CourseClickListener(this, 0)
        )

        binding.myCoursesLayout.rvCourses.setNestedScrollingEnabled(false)
        binding.myCoursesLayout.rvCourses.setLayoutManager(LinearLayoutManager(activity))
        binding.myCoursesLayout.rvCourses.setAdapter(courseCardAdapter)

        // Mode 2 selects a 3-column grid. The default of 1 keeps the linear list set just above.
        if (listMode == 2) {
            binding.myCoursesLayout.ivListMode.setImageDrawable(
                requireActivity().getDrawable(DrawableRes.ic_list_icon)
            )
            binding.myCoursesLayout.rvCourses.setLayoutManager(GridLayoutManager(context, 3))
            courseCardAdapter.switchToGrid()
            courseCardAdapter.notifyDataSetChanged()

            val p = binding.myCoursesLayout.seeAllHolder.getLayoutParams() as ViewGroup.MarginLayoutParams
            // setMargins takes raw pixels, so the 15 top margin is not scaled by screen density.
            p.setMargins(0, 15, 0, 0)
            binding.myCoursesLayout.seeAllHolder.setLayoutParams(p)
            gridLayoutActive = false
        }

        bannerAdapter2 = RecentlyViewedAdapter(activity, ContentClickListener(this, 0), contentList)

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
        // The adapter is given the list object held at this moment. A later reassignment of
        // featureList is passed on explicitly through setFeatureList.
        featureAdapter = FeedAdapter(activity, featureList)
        binding.rvFeatures.setAdapter(featureAdapter)

        binding.rvBanners.h(BannerScrollListener(this))
        loadBannerAds()
        deviceId = CommonUtil.getUserName(activity)
        // This fallback name fills the welcome toast when no user name is stored.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "You"
        }
        if (isDataLoaded) {
            // The flag is cleared before the toast is built, so a failure while showing it cannot
            // make it repeat.
            preferences.edit().putBoolean("is_signup", false).apply()
            val inflater = LayoutInflater.from(requireActivity())
            val layout = inflater.inflate(LayoutRes.toast_signup_success, null)
            val toast = Toast(requireActivity())
            // The toast sits at the top, spans the width, and is offset 200 px down.
            toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 200)
            toast.duration = Toast.LENGTH_LONG
            toast.view = layout
            val textView = layout.findViewById<TextView>(IdRes.tvMessage)
            textView.text = deviceId + ", Welcome to ValmeRix"
            toast.show()
        }

        firebaseAnalytics.logEvent("LearnScr_myCourses_list_view", null)

        incorrectQuestionsAdapter = IncorrectQuestionAdapter(activity, incorrectQuestionList, 1)

        categoryAdapter = TopicAdapter(activity, recentlyViewed, 1)

        (binding.practiceLayout.rvTopics as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                activity,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        androidx.recyclerview.widget.s()
            .a((binding.practiceLayout.rvTopics as RecyclerView))

        (binding.practiceLayout.rvTopics as RecyclerView).setAdapter(categoryAdapter)
        (binding.practiceLayout.rvTopics as RecyclerView).setNestedScrollingEnabled(false)

        androidx.recyclerview.widget.s()
            .a((binding.practiceLayout.rvIncorrectQuestions as RecyclerView))
        (binding.practiceLayout.rvIncorrectQuestions as RecyclerView).setAdapter(incorrectQuestionsAdapter)
        (binding.practiceLayout.rvIncorrectQuestions as RecyclerView).setNestedScrollingEnabled(false)

        binding.tvNotViewedCourses.setText(getString(StringRes.course_you_have_not_viewed))
        discussTabViewModel.fetchData("recently_viewed")
        checkSevenDayPopup()
        loadHomeFeed()
        observeStartedBlock()
        checkOfflineNotifications()

        val context = requireActivity()
        // Offline, enrolled courses are loaded at once. Online, they are not loaded in this
        // method.
        if (!ConnectionUtil.isNetworkAvailable(context)) {
            loadEnrolledCourses()
        }
        binding.shareLayout.shareButton.setOnClickListener(MultiActionClickListener(this, 4))
        (binding.infoLayout.tvToggle as TextView).setOnClickListener(ToggleClickListener(this, 0))

        val FEATURE_API_CALL_DATE = preferences.getString("FEATURE_API_CALL_DATE", "")
        if (com.google.android.play.core.appupdate.d.p(FEATURE_API_CALL_DATE!!)) {
            fetchFeatureList()
        } else {
            if (!TextUtils.isEmpty(preferences.getString("feature_list_learn", ""))) {
                // clear() empties the list the adapter was built with. The Gson result then
                // replaces featureList with a new list, which is why it is handed to the adapter
                // again.
                featureList!!.clear()
                val videoString = preferences.getString("feature_list_learn", "")
                // The TypeToken keeps the generic element type, which a plain class literal would
                // lose to erasure.
                featureList = Gson().fromJson<ArrayList<FeedItem>>(
                    videoString,
                    object : TypeToken<ArrayList<FeedItem>>() {}.type
                )
                with(featureAdapter) {
                    setFeatureList(featureList)
                    notifyDataSetChanged()
                }
                binding.tvFeaturesTitle.setVisibility(View.VISIBLE)
                binding.featuresContainer.setVisibility(View.VISIBLE)
            } else {
                val FEATURE_API_CALL_DATE = preferences.getString("FEATURE_API_CALL_DATE", "")
                if (com.google.android.play.core.appupdate.d.o(FEATURE_API_CALL_DATE!!)) {
                    fetchFeatureList()
                } else {
                    // When the cache is empty and no fetch happens, today's date is stored in
                    // yyyy-MM-dd form as the new call date.
                    val currentDate =
                        SimpleDateFormat("yyyy-MM-dd").format(Date())
                    preferences.edit().putString("FEATURE_API_CALL_DATE", currentDate).apply()
                }
            }
        }

        // This observer is attached after fetchData("recently_viewed") has been called earlier in
        // this method.
        discussTabViewModel.getDataResponse()
            .observe(viewLifecycleOwner, LearnObserverWrapper(DiscussResponseObserver(this)))

        // Share banner text alternates on even launch counts
        if (lastTimerTick != 1L && lastTimerTick % 2 == 0L) {
            if (isSubscribed) {
                binding.shareLayout.tvShareText.setText(StringRes.share_app)
            } else {
                val converEarnEmoney = preferences.getString("converted_earn_emoney", "")
                if (!TextUtils.isEmpty(converEarnEmoney)) {
                    binding.shareLayout.tvShareText.text = String.format(
                        "Earn %s ValmeRix Money",
                        converEarnEmoney
                    )
                } else {
                    // This fixed amount is used when no converted earn amount has been stored.
                    binding.shareLayout.tvShareText.text = "Earn \u20b950 ValmeRix Money"
                }
            }
        } else {
            binding.shareLayout.tvShareText.text = "Share App with a Friend"
        }
        if (lastTimerTick > 5) {
            // The flag flips on every bind. Past 5 launches, the feedback view is therefore hidden
            // on one bind and shown on the next.
            if (!CommonUtil.getBooleanValue(requireActivity(), "isTryValmeRixVisible")) {
                CommonUtil.setBooleanValue(requireActivity(), "isTryValmeRixVisible", true)
                (binding.tryValmeRixLayout.cardTryValmeRix as CardView).setVisibility(View.GONE)
                firebaseAnalytics.logEvent("LearnScr_SwitchER_view", null)
                binding.surveyFeedbackLayout.feedbackView.setVisibility(View.GONE)
                binding.tvFeaturesTitle.setVisibility(View.GONE)
                (binding.tryValmeRixLayout.cardTryValmeRix as CardView).setOnClickListener(SwitchAppClickListener(this, 1))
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
        val totalEmoney = preferences.getString("total_emoney", "0")
        val currency = preferences.getString("total_emoney_currency", "\u20b9")
        // The e-money banner needs a stored balance that is neither empty nor "0" and no
        // subscription. The promo, offer and invite banners are hidden so they do not show
        // alongside it.
        if (!TextUtils.isEmpty(totalEmoney) && !totalEmoney.equals(
                "0",
                ignoreCase = true
            ) && !isSubscribed
        ) {
            binding.promoBannerLayout.root.setVisibility(View.GONE)
            binding.offerBannerLayout.root.setVisibility(View.GONE)
            binding.inviteBannerLayout.root.setVisibility(View.GONE)
            logBannerEvent((binding.emoneyLayout.tvTitle as TextView).text.toString())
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
        // The rating banner needs a subscription and at least 7 launches, and it disappears once a
        // rating is recorded. While it is hidden, children of llContainer cannot take focus.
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
        if (isSubscribed && preferences.getBoolean("recommend_rating_given", false)) {
            // Move the learn & earn banner to where the rating banner sits
            val centerIndex =
                binding.llContainer.indexOfChild((binding.lLearnEarnBanner.root))
            val referholder = binding.llContainer.getChildAt(centerIndex)
            binding.llContainer.removeViewAt(centerIndex)
            val index = binding.llContainer.indexOfChild((binding.npsLayout.root))
            binding.llContainer.addView(referholder, index)
            binding.lLearnEarnBanner.tvLearnEarn.setText(
                androidx.core.text.c.a(
                    getString(StringRes.share_your_code)
                            + " <b>"
                            + preferences.getString("converted_earn_emoney", "")
                            + "</b> "
                            + getString(StringRes.for_every_friend)
                )
            )
            binding.lLearnEarnBanner.root.setVisibility(View.VISIBLE)
            binding.surveyFeedbackLayout.root.setVisibility(View.GONE)
        }

        // The category is only selected when online. Offline, the stored name is left unapplied.
        if (!TextUtils.isEmpty(categoryName) && !categoryName.equals("0", ignoreCase = true)) {
            val context = requireContext()
            if (ConnectionUtil.isNetworkAvailable(context))
                selectCategory(categoryName!!, false)
        }
        if (!isSubscribed) {
            binding.shareLayout.improveView.setVisibility(View.GONE)
            binding.giftLayout.root.setVisibility(View.GONE)
            firebaseAnalytics.logEvent("LearnScr_about_infinity_section_view", null)
            binding.infinityLayout.root.setVisibility(View.VISIBLE)
            // "Ask your Parents to Pay" needs "class" or "Class" in the stored name and "Class" in
            // the host's category label. Otherwise the generic text is used.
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
            // The same even-count rule picks learn-and-earn here. Odd counts get the survey.
            if (lastTimerTick != 1L && lastTimerTick % 2 == 0L) {
                binding.lLearnEarnBanner.tvLearnEarn.setText(
                    androidx.core.text.c.a(
                        getString(StringRes.share_your_code)
                                + " <b>"
                                + preferences.getString("converted_earn_emoney", "")
                                + "</b> "
                                + getString(StringRes.for_every_friend)
                    )
                )
                binding.surveyFeedbackLayout.root.setVisibility(View.GONE)
                binding.lLearnEarnBanner.root.setVisibility(View.VISIBLE)
                firebaseAnalytics.logEvent("LearnScr_LearnEarn_view", null)
            } else {
                //  Feedback and Survey
                logBannerEvent(getString(StringRes.start_survey))
                binding.surveyLayout.root.setVisibility(View.VISIBLE)
                binding.surveyFeedbackLayout.feedbackView.setVisibility(View.VISIBLE)
                (binding.surveyLayout.tvSurvey as TextView).setText(
                    androidx.core.text.c.a(
                        getString(StringRes.two_min_survey) +
                                " <b>" + preferences.getString(
                            "converted_survey_earn_emoney",
                            ""
                        ) + "</b> " + getString(
                            StringRes.to_valmerix_aacount
                        )
                    )
                )
                firebaseAnalytics.logEvent("LearnScr_Feedback_view", null)
            }
            // A feedback view made visible earlier in this method (including at the launch-count
            // step above) makes the survey win over learn-and-earn, even on even counts.
            if (binding.surveyFeedbackLayout.feedbackView.getVisibility() == View.VISIBLE) {
                binding.lLearnEarnBanner.root.setVisibility(View.GONE)
                binding.surveyLayout.root.setVisibility(View.VISIBLE)
                (binding.surveyLayout.tvSurvey as TextView).setText(
                    androidx.core.text.c.a(
                        getString(StringRes.two_min_survey) +
                                " <b>" + preferences.getString(
                            "converted_survey_earn_emoney",
                            ""
                        ) + "</b> " + getString(
                            StringRes.to_valmerix_aacount
                        )
                    )
                )
                firebaseAnalytics.logEvent("LearnScr_Feedback_view", null)
            }
        } else {
            // 25 dp is converted to pixels: a density of 2.0 gives 50 px top and bottom.
            val padding = (25 * requireActivity().resources.displayMetrics.density).toInt()
            (binding.giftLayout.llGiftContent as LinearLayout).setPadding(0, padding, 0, padding)
            // Subscribers get the gift banner on even launch counts and the infinity survey on odd
            // ones.
            if (lastTimerTick != 1L && lastTimerTick % 2 == 0L) {
                logBannerEvent(getString(StringRes.gift_valmerix_infinity))
                binding.giftLayout.root.setVisibility(View.VISIBLE)
                binding.surveyLayout.root.setVisibility(View.GONE)
            } else {
                //  Feedback and Survey
                binding.giftLayout.root.setVisibility(View.GONE)
                (binding.surveyLayout.tvSurvey as TextView).text = androidx.core.text.c.a(
                    getString(StringRes.two_min_survey_infinity)
                )
                (binding.surveyLayout.surveyBackground as ConstraintLayout).background = androidx.core.content.a.d(
                    requireContext(),
                    DrawableRes.gradient_survey_infinity
                )
                binding.surveyLayout.root.setVisibility(View.VISIBLE)
                binding.surveyFeedbackLayout.feedbackView.setVisibility(View.VISIBLE)
            }
            firebaseAnalytics.logEvent("LearnScr_gift_bnr_view", null)
            (binding.giftLayout.llGiftBackground as LinearLayout).background = androidx.core.content.a.d(
                requireActivity(),
                DrawableRes.ic_orange_gradient_without_curve
            )
            //Rotating strings for Improve
            binding.shareLayout.improveView.setVisibility(View.VISIBLE)
            val text = arrayOf("How can we improve?", "Share your feedback", "Report a problem")
            // The stored index picks one of the three texts and then advances with a wrap: 0, 1,
            // 2, 0. A stored 2 shows "Report a problem" and stores 0. A stored value of 3 or more
            // shows no text and resets to 0.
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
        // This runs after every banner choice above, so under 5 launches an unsubscribed user
        // always ends with learn-and-earn shown and both survey views hidden. For example, count 3
        // first sets the survey, then this hides it.
        if (lastTimerTick < 5 && !isSubscribed) {
            binding.lLearnEarnBanner.tvLearnEarn.setText(
                androidx.core.text.c.a(
                    getString(StringRes.share_your_code)
                            + " <b>"
                            + preferences.getString("converted_earn_emoney", "")
                            + "</b> "
                            + getString(StringRes.for_every_friend)
                )
            )
            binding.lLearnEarnBanner.root.setVisibility(View.VISIBLE)
            binding.surveyFeedbackLayout.root.setVisibility(View.GONE)
            binding.surveyLayout.root.setVisibility(View.GONE)
        }

        // The one-element array gives the listener a mutable slot shared by reference.
        val firstVisibleItemTracker = IntArray(1)
        val scrollListener = CourseScrollListener(firstVisibleItemTracker, this)
        binding.myCoursesLayout.rvCourses.h(scrollListener)

        getLearnViewModel().getOfflineNotificationResponse()
            .observe(
                viewLifecycleOwner, LearnObserverWrapper(OfflineNotificationObserver(this))
            )

        fetchCoursesWithTests()

        if (isSubscribed) {

            // notesAdapter is nullable because it is only created for subscribers. It stays null
            // otherwise.
            notesAdapter = CourseAdapter3(
                activity,
                "Learn",
                liveCourses,
                PartnerCourseClickListener(this, 2))
            // Two rows laid out in a horizontal grid that scrolls sideways.
            val manager = GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false)
            binding.rvPartnerCourses.setLayoutManager(manager)
            androidx.recyclerview.widget.s()
                .a((binding.rvPartnerCourses))

            binding.rvPartnerCourses.setAdapter(notesAdapter)
            binding.rvPartnerCourses.setNestedScrollingEnabled(false)
            binding.tvPartnerCourses.text = "$categoryName Partner Courses"
        }

        androidx.recyclerview.widget.s()
            .a((binding.rvBanners))
        setUpBannerPager(learnBinding)
        val activation = preferences.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)
        // Just-signed-up users get the placeholder. Others not yet activated trigger the
        // started-block fetch. Activated users have the banner hidden.
        if (isDataLoaded) {
            showDataPlaceholder()
        } else if (!activation) {
            discussTabViewModel.fetchData("get_started_block")
            discussTabViewModel.startedBlockResponse.observe(
                this,
                LearnObserverWrapper(StartedBlockObserver(this)))
        } else {
            setBannerVisible(false)
        }

        loadRecentlyViewed()

        getLearnViewModel().getUserDataResponse()
            .observe(viewLifecycleOwner, LearnObserverWrapper(UserDataObserver(this, learnBinding)))

        getLearnViewModel().getDailyStreakDataResponse()
            .observe(viewLifecycleOwner, LearnObserverWrapper(DailyStreakObserver(this, learnBinding)))
    }
}
