package com.valmerix.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmerix.activity.HomeActivity
import com.valmerix.asynctask.PrefsSyncCoroutine
import com.valmerix.datamodels.Checklist
import com.valmerix.datamodels.Course
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.remote.repository.MainRepository
import com.valmerix.util.CommonUtil
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit

class LearnFragmentNew : BaseFragment(), HomeActivity.HomeActivityListener, View.OnClickListener, PaymentRelatedDetailsListener, RadioGroup.OnCheckedChangeListener {
    var preferences: SharedPreferences? = null
    private var categoryName: String? = null
    private var categoryId: String? = null
    private var infinityTimeMillis: Long= 0
    var countDownTimer: BannerCountDownTimer? = null
    var priceCountDown: RefreshCountDownTimer? = null
    var adCountDownTimer: CountDownTimer? = null
    var isLoading: Boolean = false
    private var courses2: ArrayList<Course>? = null
    private var context: Context? = null
    lateinit var mainRepository: MainRepository
    val getStartedBlockList= ArrayList<Checklist.GetStartedBlock>()
    var courses: List<Course>? = null
    val allCourses = ArrayList<Course>()
    val courseIds = java.util.ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Objects.toString(preferences)
        // Receivers are registered only when the context field is non-null.
        context?.let {
            val localBroadcastManager = LocalBroadcastManager.getInstance(it)
            // From API 33 the receivers are registered through the activity; below that they go
            // through LocalBroadcastManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                androidx.core.content.a.g(
                    requireActivity(),
                    purchaseReceiver,
                    IntentFilter("content_purchased")
                )
                androidx.core.content.a.g(
                    requireActivity(),
                    activationReceiver,
                    IntentFilter("user_activated")
                )
                androidx.core.content.a.g(
                    requireActivity(),
                    profileUpdatedReceiver,
                    IntentFilter("profile_updated")
                )
                androidx.core.content.a.g(
                    requireActivity(),
                    enrolledCourseReceiver,
                    IntentFilter("enrolled_course")
                )
                androidx.core.content.a.g(
                    requireActivity(),
                    firstTimeCatNameReceiver,
                    IntentFilter("firstTimeCategoryCourse")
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

    private lateinit var purchaseCrmReceiver: BroadcastReceiver

    private lateinit var purchaseReceiver: BroadcastReceiver
    private lateinit var profileUpdatedReceiver: BroadcastReceiver
    private lateinit var activationReceiver: BroadcastReceiver
    private lateinit var enrolledCourseReceiver: BroadcastReceiver
    private lateinit var firstTimeCatNameReceiver: BroadcastReceiver


    override fun onPause() {
        super.onPause()
        try {
            // The banner flag is only ever cleared here, never set back to true.
            if((binding() as LearnFragmentBinding).layoutBanner.clBanner.visibility == View.GONE)
                preferences?.edit()?.putBoolean("BANNER_VISIBLE_ON_LEARN", false)?.apply()

            // Putting a null value into SharedPreferences removes the key, so a null category
            // clears any earlier saved id and name.
            preferences?.edit()?.putString("catId", categoryId)?.apply()
            preferences?.edit()?.putString("catName", categoryName)?.apply()

            // An empty list serializes as "[]".
            val json = Gson().toJson(getStartedBlockList)
            androidx.activity.f0.D(requireActivity(), "get_started_block", json)

            //          UPDATE THE PREFS DATA WHEN NO DATE IS SAVED OR THE DATA EXCEEDS 6HR DIFFERENCE
            if(TextUtils.isEmpty(preferences!!.getString("SAVESHAREDPREF_API_CALL_DATE", "")) || run {
                    val dt = preferences?.getString("SAVESHAREDPREF_API_CALL_DATE", "")
                        .toString()
                    val diff6Hrs = if (dt.isNotEmpty()) {
                        val format =
                            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                        // A stored string that does not match the pattern throws here, and the
                        // outer catch then skips every later step of onPause.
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
                    val prefsSyncCoroutine = PrefsSyncCoroutine(mainRepository)
                    // Activity and prefs are captured on the main thread, so the IO coroutine
                    // never calls requireActivity(), which throws once the fragment is detached.
                    val activity = requireActivity()
                    val prefs = preferences
                    // This scope is not tied to the fragment lifecycle, so the sync keeps running
                    // after pause or destroy.
                    CoroutineScope(Dispatchers.IO).launch {
                        prefsSyncCoroutine.invokeIfRefreshNeededAsync(
                            activity,
                            prefs
                        )
                    }
                }
            }

            // This has its own try so that a failed unregister does not skip saving the timer or
            // cancelling the countdowns. That covers a receiver that was never registered or a
            // lateinit that was never set.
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
            // Timers are stopped on pause so they do not tick while the screen is hidden.
            // onDestroy cancels some of them again, and a second cancel has no effect.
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

}
