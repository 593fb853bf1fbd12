package com.valmerix.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import com.valmerix.R
import com.valmerix.activity.HomeActivity
import com.valmerix.adapter.CategoryAdapter2
import com.valmerix.callback.LearnCallback
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.databinding.PhoneNumberDialogBinding
import com.valmerix.datamodels.ApiResponse
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.FeedItem
import com.valmerix.datamodels.StreakData2
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener

class LearnFragmentNew : BaseFragment(), HomeActivity.HomeActivityListener, View.OnClickListener,
    PaymentRelatedDetailsListener, RadioGroup.OnCheckedChangeListener {

    var userCacheManager: UserCacheManager? = null
    var listener: LearnCallback? = null
    var preferences: SharedPreferences? = null
    var interestPreferences: SharedPreferences? = null
    var feedbackId: Int = 0
    var loadedPages: Int = 0
    var itemCount: Int = 0
    var isData: Boolean = false
    private var context: Context? = null
    var isSevenDayComplete: Boolean = false
    var lastQuery: String? = null
    var afterDayText: String? = null
    var afterMonthText: String? = null

    var firebaseAnalytics: FirebaseAnalytics? = null
    var featureList: ArrayList<FeedItem>? = null
    var courses2: ArrayList<Course>? = null
    lateinit var adapter: CategoryAdapter2

    val improveTextList: ArrayList<String> = ArrayList()

    fun fetchUserCoupon() {
        // Returns early when detached, since viewLifecycleOwner and the view model need an
        // attached fragment with a view.
        if (!isAdded) return

        val builder = CommonParams.Builder()
        builder.put(userCacheManager!!.token, "token")
        builder.put("YOUR_API_KEY", "apiKey")
        val commonParams = CommonParams(builder)

        learnViewModel.getUserSpecificCouponCode(commonParams.map)
        learnViewModel.userSpecificCouponResponse.observe(viewLifecycleOwner) { response ->
            if (response.code() == 200) {
                val data = response.body() as ApiResponse?
                if (data != null && !TextUtils.isEmpty(data.message)) {
                    val data2 = data.message
                    showCouponCode(data2)
                }
            }
        }
    }

    fun shareReferralLink() {
        if (!isAdded) return

        val builder = CommonParams.Builder()
        builder.put(userCacheManager!!.token, "token")
        builder.put("YOUR_API_KEY", "apiKey")
        val commonParams = CommonParams(builder)

        learnViewModel.getUserSpecificCouponInstallLink(commonParams.map)
        learnViewModel.couponInstallLinkResponse.observe(viewLifecycleOwner) { response ->
            if (response.code() == 200) {
                // The response can arrive after the fragment is detached, and startActivity needs
                // it attached.
                if (isAdded) {
                    // The shared code is read from preferences, not from this response's body. An
                    // empty stored code shows an error toast instead.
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
            if (response.code() == 200) {
                val streakList = response.body() as ArrayList<StreakData2>?
                preferences!!.edit().putString("SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE", endDate).apply()
                // Only a body of exactly seven entries can count as a full streak; a null body or
                // any other size leaves isSevenDayComplete false.
                if (streakList != null && streakList.size == 7) {
                    // Process the list of streak data
                    for (streakData in streakList) {
                        // A day whose totalSeconds is "0", null or empty ends the check at once.
                        // The flag is set true only after an entry passes, so six active days
                        // followed by one "0" leaves it false.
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
                // The popup shows at most once, because the flag is written before the dialog is
                // built.
                if (!preferences!!.getBoolean("IS_SEVEN_DAY_POP_SHOWN", false) && isSevenDayComplete) {
                    preferences!!.edit().putBoolean("IS_SEVEN_DAY_POP_SHOWN", true).apply()
                    preferences!!.edit().putString("POP_SHOWN_DATE", afterDayText).apply()
                    preferences!!.edit().putString("START_MONTH_SHOW_DATE", lastQuery).apply()
                    preferences!!.edit().putString("POP_SHOWN_DATE", afterMonthText).apply()

                    val userName = userCacheManager!!.userName
                    val firstName = userName.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                    val binding1 = PhoneNumberDialogBinding.inflateSevenDayChallenge(LayoutInflater.from(requireActivity()))
                    val dialog = AlertDialog.Builder(activity)
                        .setView(binding1.root)
                        .setCancelable(true)
                        .create()
                    // Only the first whitespace-separated token of the user name is used, so
                    // "first last" gives "first".
                    if (firstName.isNotEmpty()) binding1.thirdView.text = "Unstoppable " + firstName[0] + ", remember consistency is the key to winning."

                    binding1.firstView.setOnClickListener { dialog.dismiss() }

                    if (dialog.window != null) {
                        // A transparent 20-pixel inset replaces the window's default background
                        // around the dialog.
                        val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20)
                        dialog.window!!.setBackgroundDrawable(inset)
                    }
                    dialog.show()
                }
            }
        }
    }

    fun checkOfflineNotifications() {

        val isOfflinePopulated = interestPreferences!!.getString("offline_data", "")
        val nextNotificationIndex = preferences!!.getInt("next_notification_index", 0)
        if(!isOfflinePopulated.isNullOrEmpty()){
            val gson = Gson()
            // Entries are parsed untyped, and only their count is used here.
            val offlineNotificationsArray: ArrayList<Any?> = gson.fromJson(isOfflinePopulated, object : TypeToken<ArrayList<Any?>?>() {}.type)
            val totalNotificationsCount = offlineNotificationsArray.size
            // Offline notifications reload in three cases: when the index has reached the last
            // cached entry, when no call date is stored, or when the date check passes. With 10
            // cached entries, index 9 triggers a reload.
            if(nextNotificationIndex == totalNotificationsCount-1
                || TextUtils.isEmpty(preferences!!.getString("OFFLINE_NOTIFIACTION_API_CALL_DATE", ""))
                || com.google.android.play.core.appupdate.d.o("${preferences!!.getString("OFFLINE_NOTIFIACTION_API_CALL_DATE", "")}")){
                loadOfflineNotifications()
            }
        }else{
            // With no cached data, only the stored call date decides whether to reload.
            val lastNotificationCallDate = preferences!!.getString("OFFLINE_NOTIFIACTION_API_CALL_DATE", "")
            if(com.google.android.play.core.appupdate.d.o("$lastNotificationCallDate")){
                loadOfflineNotifications()
            }
        }
    }


    fun logBannerClick(name: String){
        // Banners named "custom" are logged under the stored catName, so catName "X" logs
        // "Bnr_genX_click".
        if(name != "custom") {
            firebaseAnalytics!!.logEvent("Bnr_${name}_click", null)
        } else {
            firebaseAnalytics!!.logEvent("Bnr_gen${preferences!!.getString("catName", "")}_click", null)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        try {
            // If the host does not implement LearnCallback, the failed cast is printed and
            // listener stays null.
            listener = context as LearnCallback
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The reset means an id outside rbOne..rbTen yields 0, which takes the low-score branch.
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
        // Scores of 7 to 10 are submitted at once with empty text. Lower scores open the feedback
        // container instead.
        if(feedbackId >= 7) {
            Toast.makeText(activity, R.string.feedback_success_message, Toast.LENGTH_LONG).show()
            submitRating(feedbackId, "")
            // The rate-app dialog needs a score of 8 or more and a rating_count below 2.
            if(feedbackId>=8 && preferences!!.getInt("rating_count", 0) < 2) {
                CommonUtil.showRateAppDialog(context as Activity?, preferences!!)
            }
            // setGreeting runs 500 ms later on the main looper, not straight away.
            android.os.Handler(Looper.getMainLooper()).postDelayed({
                setGreeting()
            }, 500)
        } else {
            (binding as LearnFragmentBinding).npsBanner.ratingContainer.visibility = View.GONE
            (binding as LearnFragmentBinding).npsBanner.feedbackContainer.visibility = View.VISIBLE
        }

    }

}
