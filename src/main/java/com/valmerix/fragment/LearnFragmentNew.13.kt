package com.valmerix.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.SubscriptionInfinityScreen
import com.valmerix.adapter.LearnAdapter
import com.valmerix.base.BaseViewModel
import com.valmerix.base.ConnectionUtil
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.BannerItem
import com.valmerix.datamodels.CachedTestLists
import com.valmerix.datamodels.Checklist
import com.valmerix.datamodels.Course
import com.valmerix.model.GetLinkDataModel
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewPagerLooping.LoopingPagerAdapter
import com.valmerix.viewmodels.DiscussTabViewModel
import com.valmerix.viewmodels.LearnViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.PayuResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import retrofit2.Call
import retrofit2.Response

/**
 * Unchecked casts occur where LiveData Response bodies are cast to concrete models.
 */
@Suppress("UNCHECKED_CAST")
class LearnFragmentNew : BaseFragment<LearnFragmentBinding>(), HomeActivity.HomeActivityListener, View.OnClickListener, PaymentRelatedDetailsListener,
    RadioGroup.OnCheckedChangeListener {
    override val layoutResId: Int
        get() = R.layout.fragment_learn_new

    override val columnCount: Int
        get() = 2

    override val viewModel: BaseViewModel
        get() = learnViewModel

    var userCacheManager: UserCacheManager? = null
    var firebaseAnalytics: FirebaseAnalytics? = null

    var bannerAdapter: LoopingPagerAdapter? = null
    var preferences: SharedPreferences? = null
    var discussTabViewModel: DiscussTabViewModel? = null

    val bannerAds: ArrayList<BannerItem> = ArrayList()
    val getStartedBlockList: ArrayList<Checklist.GetStartedBlock> = ArrayList()
    val adapterItems: ArrayList<Any> = ArrayList()
    var getStartedAdapter: LearnAdapter? = null
    var activationPrefsMap: LinkedHashMap<String, Boolean>? = null

    var bannerMap: HashMap<String, Int>? = null
    var isSubscribed:Boolean = false

    var calendar: Calendar? = null

    var lastQuery: String? = null
    var afterMonthText: String? = null
    var afterDayText: String? = null


    /**
     * The +14 shift is applied on top of the -6 shift, so dueDate lands 8 days after today. For
     * example, if today is the 10th, newLastAttemptDate is the 4th and dueDate is the 18th, even
     * across a month end.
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
                if (com.google.android.play.core.appupdate.d.o(lastDateApi!!)) {
                    loadSevenDayStreak(last6DaysDate, toDayDate)
                } else {
                    // Here no streak is loaded; only today's yyyy-MM-dd date is recorded as the
                    // last call date.
                    preferences!!.edit()
                        .putString("SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE", toDayDate)
                        .apply()
                }
            }
        } else {
            // POP_SHOWN_DATE and START_MONTH_SHOW_DATE hold numbers as strings and default to "0".
            // A non-numeric value throws NumberFormatException, which the catch below absorbs, so
            // no streak load happens.
            val savedDate = preferences!!.getString("POP_SHOWN_DATE", "0")
            Log.d("getDateForStreaks", "getDateForStreaks: savedDate$savedDate")
            try {
                val SeverdayPopshowndate =
                    preferences!!.getString("START_MONTH_SHOW_DATE", "0")!!.toInt()
                val SeverdayShownToDate =
                    preferences!!.getString("POP_SHOWN_DATE", "0")!!.toInt()

                if (SeverdayPopshowndate == SeverdayShownToDate) {
                    val daysToShowPop = savedDate!!.toInt()
                    // day is the two-digit day of month from "dd", so "05" parses to 5. The streak
                    // reloads only when the stored day is earlier than today's day number.
                    if (daysToShowPop < day.toInt()) {
                        loadSevenDayStreak(last6DaysDate, toDayDate)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    var categoryName: String? = null
    var categoryId: String? = null

    fun openFeedbackLink() {
        val source = getString(R.string.start_survey)
        logBannerClick(source)
        val params = CommonParams.Builder()
        params.put("YOUR_API_KEY", "apiKey")
        params.put(userCacheManager!!.getToken(), "token")
        params.put(userCacheManager!!.getUserProfile()!!.emailId, "emailId")
        // CommonParams.Builder.put takes the value first and the parameter name second.
        params.put(isSubscribed, "isSubscribed")
        val commonParams1 = CommonParams(params)
        val call: Call<GetLinkDataModel> = RestClient.getInstance().getFeedBackLink(commonParams1.map)
        call.enqueue(
            object : ResponseResolver<GetLinkDataModel>(activity, "GetFeedbackLink",commonParams1.toString()) {
                override fun success(linkDataModel: GetLinkDataModel) {
                    val link = linkDataModel.link
                    // If no app can handle the returned link, the error is logged and nothing
                    // opens.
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

                // On API failure a fixed feedback URL is opened instead, with only the user id
                // attached.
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




    var enrolledCourses: ArrayList<Course>? = null
    var courses2: ArrayList<Course>? = null
    var isDataLoaded2: Boolean = false

    


    /**
     * Counts the keys whose stored flag is true; a key missing from preferences counts as false.
     * activationPrefsMap must be set before this is called.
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



    fun observeStartedBlock() {
        if (!androidx.compose.animation.core.x.j(this, "requireActivity()")) return
        val userIdParams = CommonParams.Builder()
        userIdParams.put(
            userCacheManager!!
                .getToken(), "token"
        )
        userIdParams.put("YOUR_API_KEY", "apiKey")

        val commonParams = CommonParams(userIdParams)

        learnViewModel.getStartedBlock(commonParams.getMap())

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed even
        // though the fragment lives on.
        learnViewModel.getStartedBlockResponse()!!
            .observe(
                viewLifecycleOwner,
                Observer { response: Response<*>? ->
                    if (response!!.code() == 200 && isAdded) {

                        val checklist =
                            response.body() as Checklist?

                        if (checklist?.blockdata != null &&
                            checklist.blockdata.isNotEmpty() ) {
                            androidx.activity.f0.D(
                                requireActivity(),
                                "get_started_block",
                                Gson().toJson(checklist.blockdata)
                            )

                            // Clear and add get started blocks
                            getStartedBlockList.clear()
                            // The list is cleared first so a repeated emission replaces the blocks
                            // rather than appending to them. The adapter holds this same list
                            // instance, so it sees the change.
                            getStartedBlockList.addAll(checklist.blockdata)

                            // Add tutorial videos
                            adapterItems.addAll(checklist.tutorialvideos)

                            // Notify once after both additions
                            getStartedAdapter!!.notifyDataSetChanged()
                            updateActivationStatus(this)
                            startGetStartedAnimation()
                        } else {
                            // A null checklist or an empty blockdata hides the whole get-started
                            // block.
                            showGetStartedBlock(false)
                        }
                    }
                }
            )
    }

    fun getWeakTopics() {
        if (!androidx.compose.animation.core.x.j(this, "requireActivity()")) return

        if (CommonUtil.shouldRefreshWeakTopics(preferences!!)) {
            loadWeakTopicTest()
        } else {
            // Load cached data
            val cached = preferences!!.getString(
                "weak_topic_test_caching",
                null
            )
            // Fall back to a network load when the refresh check says the cache is still fresh but
            // nothing was ever cached.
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



    fun openGiftInfinity() {
        if (!androidx.compose.animation.core.x.j(this, "requireActivity()")) {
            androidx.activity.b.l(this, "requireActivity()")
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
        // The receiving screen gets the current subscription state under isInfinity.
        bundle.putBoolean("isInfinity", isSubscribed)
        // Bundle keeps only the last value per key. source ends as "ValmeRix Pricing Learn Tab", and
        // courseId stays "0".
        bundle.putString("source", "ValmeRix Pricing Learn Tab")
        val intent = Intent(activity, SubscriptionInfinityScreen::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun setupRecyclerViews() {
        getStartedAdapter = LearnAdapter(
            activity,
            ItemClickHandler(this@LearnFragmentNew, 1),
            getStartedBlockList
        )
        binding.getStarted.recyclerView.isNestedScrollingEnabled = false
        // Horizontal layout; nested scrolling is off so the row does not compete with the page's
        // vertical scroll.
        binding.getStarted.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        androidx.recyclerview.widget.z().a(binding.explore.rvPendingTest)
        androidx.recyclerview.widget.z().a(binding.explore.rvTrendingTests)
        androidx.recyclerview.widget.z().a(binding.explore.rvBookMarkNotes)
        androidx.recyclerview.widget.s().a(binding.getStarted.recyclerView)
        binding.getStarted.recyclerView.adapter = getStartedAdapter
        setGreeting()
        startGetStartedAnimation()
    }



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
        val remainingTime =
            System.currentTimeMillis() - preferences!!.getLong("banner_list_api_hit", 0)
        // Elapsed time since the last banner list fetch, in milliseconds.
        val timeInString = Math.round(remainingTime.toFloat())
        // The limit is 24 * 60 * 60 * 1000 = 86,400,000 ms. With no stored hit time the default 0
        // makes the elapsed time the full epoch millis. Math.round(Float) then clamps to
        // Int.MAX_VALUE (about 2.1e9 ms), which still passes, so the first run always fetches.
        if (timeInString != 0 &&
            timeInString >= 24 * 60 * 60 * 1000
        ) { // More than 24 hours
            // The timestamp is written before the network check, so an offline attempt still holds
            // off the next fetch for a day.
            preferences!!.edit()
                .putLong("banner_list_api_hit", System.currentTimeMillis())
                .apply()
            if (ConnectionUtil.isNetworkAvailable(requireActivity())) {
                val userIdParams = CommonParams.Builder()
                userIdParams.put(userCacheManager!!.getToken(), "token")
                userIdParams.put("YOUR_API_KEY", "apiKey")
                val commonParams = CommonParams(userIdParams)
                learnViewModel.showLearnTabBannerAdsList(commonParams.map)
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
                            // The list is cached as JSON after every non-null emission, including
                            // an empty one.
                            preferences!!.edit()
                                .putString("banner_list_learn", Gson().toJson(bannerAds))
                                .apply()

                            // Update UI with banners
                            if (bannerAds.size != 0) {
                                // A single banner needs no page indicator, so it is hidden.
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

    override fun onPaymentRelatedDetailsResponse(payuResponse: PayuResponse) {
        // Records only that the payment details arrived; the response itself is not read here.
        preferences!!.edit().putBoolean("payu_date_fetched", true).apply()
    }

    /**
     * Created lazily on first access and scoped to this fragment. viewModel above reads it, so it
     * must not be touched before the fragment is attached.
     */
    val learnViewModel: LearnViewModel by viewModels()

}
