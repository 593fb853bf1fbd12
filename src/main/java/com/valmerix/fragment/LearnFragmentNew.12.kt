package com.valmerix.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.compose.animation.core.x
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.valmerix.activity.HomeActivity
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.LearnAdapter
import com.valmerix.adapter.RecentChaptersAdapter
import com.valmerix.base.ConnectionUtil
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.Checklist
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.ExpiryInfo
import com.valmerix.datamodels.FeedItem
import com.valmerix.datamodels.UsedBundleComparator
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.CommonParams
import com.valmerix.sqlite.StreakContract
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.valmerix.viewmodels.LearnViewModel
import com.google.android.play.core.appupdate.d
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

class LearnFragmentNew : BaseFragment<LearnFragmentBinding>(), HomeActivity.HomeTabListener,
    View.OnClickListener, PaymentRelatedDetailsListener,
    RadioGroup.OnCheckedChangeListener {

    var userCacheManager: UserCacheManager? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var isSubscribed = false
    var preferences: SharedPreferences? = null
    var discussTabViewModel: DiscussTabViewModel? = null
    var categoryName: String? = null
    var categoryId: String? = null
    var courseAdapter: RecentChaptersAdapter? = null
    var examName: String? = null
    var infinityTimeMillis = 0L
    var expiringBundleTitle: String? = null
    var countDownTimer: BannerCountDownTimer? = null
    var mUserdata: UserProfile? = null
    var getStartedAdapter: LearnAdapter? = null
    var categoriesOfInterest: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null
    var isDataLoaded = false
    var courses: ArrayList<Course>? = null
    var selectedPosition = 0
    var featureList: ArrayList<FeedItem>? = null
    var courseCardAdapter: CourseListAdapter2? = null
    var mContext: Context? = null
    var lastUpdated: Date? = null
    val learnViewModel: LearnViewModel by viewModels()
    val getStartedBlockList = ArrayList<Checklist.Item>()
    var courseList: List<Course>? = null
    val courseMap = LinkedHashMap<String, Course>()
    val courseIds = ArrayList<String>()
    /**
     * Registered in onResume; any "purchased_broadcast" refreshes the payment offer shown on this
     * tab.
     */
    val purchaseReceiverFromCRMLink = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updatePaymentOffer()
        }
    }

    override fun onResume() {
        super.onResume()
        // The cache manager is created on the first resume and reused after; both paths reload and
        // push back the current user data.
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
        // Relies on the view model having been created above or on an earlier resume.
        discussTabViewModel!!.fetchList("courseId_list")

        // The course view is refreshed only once courses have been loaded into the map.
        if (courseMap.size > 0) {
            refreshCourseView(true)
        }

        if (getStartedAdapter != null) {
            getStartedAdapter?.notifyDataSetChanged()
        }

        if (getStartedBlockList.size != 0) {
            startGetStartedAnimation()
        }

        if (activity != null && isAdded) {
            // Android 13 and higher take a separate registration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.g(
                    requireActivity(),
                    purchaseReceiverFromCRMLink,
                    IntentFilter("purchased_broadcast")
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
                // A pending offline subscription is replayed as the same purchase broadcast, then
                // cleared so it fires only once.
                if (preferences.getBoolean("offline_subscription__recieved", false)) {
                    Intent("purchased_broadcast").also { requireActivity().sendBroadcast(it) }
                    preferences.edit()
                        .putBoolean("offline_subscription__recieved", false).apply()
                }
                updatePaymentOffer()

                // catId is kept as a string; "0" is the default when none was saved.
                categoryId = preferences.getString("catId", "0")
                // A null categoryName is not equal to "0", so only the literal "0" placeholder is
                // replaced by the stored name.
                if (categoryName.equals("0", ignoreCase = true)) {
                    categoryName = preferences.getString("catName", "0")
                }

                if (mUserdata?.userUsedBundles != null && mUserdata!!.userUsedBundles.isNotEmpty()) {
                    checkExpiringBundles()
                }
                val iCatId = categoryId!!.toInt()
            }

        }
        try {
            // Failures here are printed and ignored so the rest of onResume still runs.
            if (binding.stillPreparingLayout.stillPreparingCard.isPending) updateStillPreparingCard()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Streak data is only fetched when the network is up.
        if (ConnectionUtil.isNetworkAvailable(requireContext()))
            fetchStreakData()

        var countdownTime: Long
        if (preferences?.getBoolean("infinity_tIMER_show", false) == true) {
            // The stored time is in seconds; reset it to two days when it is missing or too large.
            countdownTime = preferences!!.getLong("infinity_time_long", 0) * 1000
            if (countdownTime > 172800000L || countdownTime == 0L) {
                val cl: Calendar = Calendar.getInstance()
                cl.time = Date()
                cl.add(Calendar.DATE, 2)

                val formatter = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
                val futureDate = formatter.format(cl.time)
                // 172800 seconds is 48 hours; multiplied by 1000 on read it gives 172800000 ms,
                // exactly the cap checked above.
                infinityTimeMillis = 172800L
                preferences!!.edit().putLong("infinity_time_long", infinityTimeMillis).apply()
                preferences!!.edit().putString("infinity_time_date", futureDate).apply()
            }
            // Re-read after a possible reset so the timer starts from the value just written, not
            // the stale one.
            countdownTime = preferences!!.getLong("infinity_time_long", 0) * 1000
            // The countdown is shown only to non-subscribers with time left.
            if (!isSubscribed && countdownTime > 0) {
                binding.infinityTimerLayout.timerContainer.visibility = View.VISIBLE
                // Cancel any timer left from an earlier resume so only one countdown drives the
                // banner.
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

        // With the defaults the text reads "Premium Plans starting at ₹99/month".
        val cost = preferences?.getString("per_month_cost", "99")
        val currency = preferences?.getString("total_emoney_currency", "₹")
        val visibility = binding.premiumPlansLayout.root.visibility.toString()

        (binding.premiumPlansLayout.premiumPlansText as TextView).text =
            String.format("Premium Plans starting at %s%s/month", currency, cost)


        val courseListCount = preferences?.getInt("my_course_list_click_count", 0)
        // Only the first and second recorded clicks refresh the course cards.
        if (courseListCount == 1 || courseListCount == 2) {
            courseCardAdapter?.notifyDataSetChanged()
        }

        if (binding.bannerLayout.container.visibility == View.VISIBLE) {
            logBannerEvent(binding.bannerLayout.titleText.text.toString())
            refreshBanner()
        }

        // A null categoryId counts as 0, which is outside 18..27, so the promo hides.
        val iCatId = categoryId?.toInt() ?: 0
        if (iCatId in 18..27 && (mUserdata?.isWebsitePromoEligible == true)) {
            binding.websitePromoLayout.container.visibility = View.VISIBLE
            firebaseAnalytics?.logEvent("LearnScr_website_pr_view", null)
        } else {
            binding.websitePromoLayout.container.visibility = View.GONE
        }

        // If preferences is null, spentTime is null rather than 0L, so this block is skipped.
        val spentTime = preferences?.getLong("infinity_back_pressed", 0L)
        if (spentTime == 0L && !isSubscribed) {
            val notificationSet = preferences?.getBoolean("infinity_notifications_set", false)
            if (notificationSet == false) {
                d.r(requireActivity(), categoryName!!)
            }
        }

        // The limit check runs only with more than 10 course ids and more than 3 categories of
        // interest.
        if (courseIds.size > 10 && categoriesOfInterest!!.size > 3) {
            checkCourseLimit()
        }


        val gson = Gson()
        val recentChapterIdsJson: String? = preferences!!.getString("recentchapterIds", null)

        // Gson returns null for a null string, so a missing preference leaves chapterId null and
        // the section stays as it was.
        val chapterId = gson.fromJson<ArrayList<String>?>(
            recentChapterIdsJson,
            object : TypeToken<ArrayList<String?>?>() {}.type
        )


        val recent5chapterNames = gson.fromJson<ArrayList<String>>(
            preferences!!.getString("recent5chapterNames", null),
            object : TypeToken<ArrayList<String?>?>() {}.type
        )

        if (chapterId != null) {
            if (chapterId.size > 0) {
                // Both lists are reversed together so ids and names stay index-aligned, with the
                // most recently stored chapter first.
                chapterId.reverse()
                recent5chapterNames.reverse()
                binding.recentChaptersLayout.container.visibility = View.VISIBLE
                firebaseAnalytics!!.logEvent("LearnScr_PrctRev_view", null)
                courseAdapter = RecentChaptersAdapter(activity, chapterId, recent5chapterNames)
                binding.recentChaptersLayout.recyclerView.adapter = courseAdapter
                // One row, scrolling sideways.
                binding.recentChaptersLayout.recyclerView.layoutManager =
                    GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false)
            }
        }
        loadRecentlyViewed()
        // Completed activation steps move to the end of the list.
        if (getStartedBlockList.size != 0) {
            for (i in getStartedBlockList.indices) {
                if (getStartedBlockList[i].type != null && getStartedBlockList[i].type == 1) {
                    val isReadDoc = preferences!!.getBoolean("user_activation_read_doc", false)
                    if (isReadDoc) {
                        // Appending first and then removing index i keeps the list size constant,
                        // so the indices range stays valid. The item that slides into slot i is
                        // the one the following type checks in this same pass see.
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
            // The adapter is expected to exist whenever the get-started list has items.
            getStartedAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Resets the renew title and exam name, sorts the used bundles in place, then shows the renew
     * countdown, the renew layout or neither.
     */
    fun checkExpiringBundles() {
        examName = ""
        expiringBundleTitle = ""
        val sortedList = mUserdata!!.userUsedBundles.toTypedArray()
        if (mUserdata!!.userUsedBundles != null) {
            // Sorting in place fixes the order the fallback loop below walks.
            Collections.sort(mUserdata!!.userUsedBundles, UsedBundleComparator())
        }

        val selectedCatId = categoryId!!
        val categoryIdSubCat = mUserdata!!.userUsedBundles.find {
            it.catId.toString().equals(selectedCatId, ignoreCase = true)
        }
        // This local shadows the property and holds the bundle's end date, not an id; it is empty
        // when no bundle matches the selected category.
        val categoryId = categoryIdSubCat?.endDate.orEmpty()

        val oExpirySmsInfo: ExpiryInfo? = d.s(categoryId)
        if (oExpirySmsInfo != null) {
            if (oExpirySmsInfo.isIn21Days) {
                startRenewAdTimer(oExpirySmsInfo.timeDiff)
            } else if (oExpirySmsInfo.isIn60Days) {
                showRenewAdLayout()
            } else {
                // The selected category's bundle gave expiry info but fell in neither window, so
                // the first bundle in comparator order that gives expiry info decides instead.
                binding.renewLayout.container.visibility = View.GONE
                // Only the first bundle that has expiry info decides the renew banner.
                for (a in mUserdata!!.userUsedBundles) {
                    val oExpirySmsInfo1 = d.s(a.endDate)
                    if (oExpirySmsInfo1 != null) {
                        if (oExpirySmsInfo1.isIn21Days) {
                            // The title and exam name are kept only for unrenewed bundles, but the
                            // timer or layout is shown either way.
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
     * Asks the server for the last streak only when the local streak provider has no rows, then
     * always requests today's daily streak.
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
            // Only the row count matters; the cursor is closed on both branches.
            if (streakCursor != null && streakCursor.count > 0) {
                streakCursor.close()
            } else {
                streakCursor?.close()
                if (x.j(this, "requireActivity()")) {
                    val params = CommonParams.Builder()
                    params.put(userCacheManager!!.token, "token")
                    params.put("YOUR_API_KEY", "apiKey")
                    val mCommonParams = CommonParams(params)
                    learnViewModel.getLastStreakData(mCommonParams.map)
                    learnViewModel.getLastStreakDataResponse().observe(viewLifecycleOwner,
                        StreakResponseHandler2(this))
                }

            }
            // lastUpdated records when today's streak request was made.
            val date = Date(System.currentTimeMillis())
            lastUpdated = date
            val dateNow = AppConstants.dateFormatDay.format(date)

            val params = CommonParams.Builder()
            params.put(userCacheManager!!.token, "token")
            params.put("YOUR_API_KEY", "apiKey")
            // The date string uses AppConstants.dateFormatDay for the current day.
            params.put(dateNow, "date")
            val mCommonParams = CommonParams(params)
            mCommonParams.toString()
            learnViewModel.getDailyStreakData(mCommonParams.map)
        }

    }

}
