package com.valmerix.fragment

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import androidx.compose.animation.core.x
import com.valmerix.activity.HomeActivity
import com.valmerix.base.ConnectionUtil
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.FeedItem
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.facebook.appevents.AppEventsLogger
import com.google.android.play.core.appupdate.d
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Learn tab screen. It implements the HomeActivity listener, click, PayU payment-detail and
 * radio-group callbacks, so the host activity and views call back into this fragment.
 */
class LearnFragmentNew : BaseFragment<LearnFragmentBinding>(), HomeActivity.HomeActivityListener, View.OnClickListener, PaymentRelatedDetailsListener, RadioGroup.OnCheckedChangeListener {

    private lateinit var userCacheManager: UserCacheManager
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var isSubscribed = false
    private lateinit var preferences: SharedPreferences
    private lateinit var discussTabViewModel: DiscussTabViewModel
    private var categoryName: String? = null
    private var categoryId: String? = null
    private var isLoading = false
    private var courses2: ArrayList<Course>? = null
    private var improveTextIndex = 0
    private var featureList: ArrayList<FeedItem>? = null
    private var context: Context? = null
    private var appEventsLogger: AppEventsLogger? = null
    private val courseIds:ArrayList<String>?=ArrayList()


    /**
     * Saves the selected category, refreshes the greeting, then either fetches the category's
     * courses or shows the data already held by discussTabViewModel. It ends by logging the
     * category's analytics events. categoryId must already be set before this is called, because
     * the banner update dereferences it with !!.
     */
    fun selectCategory(catName: String?, forceRefresh: Boolean)
    {

        // This stores the categoryId field, not a parameter. The name stored comes from catName,
        // while the analytics checks further down read the categoryName field.
        preferences.edit().putString("catId", categoryId).apply()
        preferences.edit().putString("catName", catName).apply()
        setGreeting()

        // The category courses are fetched again when the last call is at least 6 hours old
        var makeApiCall = false
        // An empty or missing timestamp means the call has never been recorded, so the fetch
        // always happens.
        if (preferences.getString("GET_CAT_COURSE_FOR_USER_API_CALL_DATE", "")
                .toString() != ""
        ) {
            val catCoursesForUserApiCallDate: String =
                preferences.getString("GET_CAT_COURSE_FOR_USER_API_CALL_DATE", "").toString()
            var noOfHours: Long = 0
            if (catCoursesForUserApiCallDate.isNotEmpty()) {
                // The stored timestamp has to use exactly this pattern. A value that can't be
                // parsed makes parse throw ParseException out of this method.
                val sfd = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                val date1 = sfd.parse(catCoursesForUserApiCallDate)
                val date2 = Date()
                val Diff: Long = date2.time - date1.time
                // toHours truncates the difference. For example, 5 h 59 min gives 5 and skips the
                // fetch, while 6 h 0 min gives 6 and fetches. If the device clock is behind the
                // stored time, the difference is negative and no fetch happens.
                noOfHours = TimeUnit.MILLISECONDS.toHours(Diff)
            }
            if (noOfHours >= 6)
                makeApiCall = true
        } else {
            makeApiCall = true
        }
        // forceRefresh only skips the age check. With no network, the cached path below is always
        // used, even when a refresh is forced.
        if((makeApiCall||forceRefresh) && ConnectionUtil.isNetworkAvailable(requireContext()))
        {
            if (x.j(this, "requireActivity()")) {
                getLearnViewModel().getCatCoursesForUser(
                    CommonParams(CommonParams.Builder().apply {
                        put(userCacheManager.token, "token")
                        put("YOUR_API_KEY", "apiKey")
                    }).map)
                getLearnViewModel().userBundleCourses.observe(viewLifecycleOwner,
                    LearnObserverWrapper(
                        BundleCoursesResponseHandler(this@LearnFragmentNew)
                    ))
            }
        } else {
            // No fetch runs on this path, so the progress view is hidden and the data already in
            // discussTabViewModel is shown. Any exception here is printed and swallowed, so the
            // method continues to the banner and analytics steps.
            discussTabViewModel.logApiCall("get_cat_course_for_user")
            try {
                viewBinding.includedLayout.progressView.visibility = View.GONE
                discussTabViewModel.resultData.observe(viewLifecycleOwner,
                    LearnObserverWrapper(DiscussTabHandler(this))
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Throws NullPointerException if categoryId is null.
        updateBannerVisibility(catName,categoryId!!)
        // The prompt is shown only when all three hold: no "infinity_back_pressed" time has been
        // stored (the default 0 means unset), the user is not subscribed, and
        // "infinity_notifications_set" is not true.
        if (preferences.getLong("infinity_back_pressed", 0) == 0L && !isSubscribed && !preferences.getBoolean(
                "infinity_notifications_set",
                false
            )
        ) {
            d.r(requireActivity(), catName)
        }

        // "0" counts as no category, the same as an empty name. Matching lowercases the name with
        // the default locale, so every key below must be written in lowercase. A name with no
        // matching key logs no name-based event.
        if (!TextUtils.isEmpty(categoryName) && !categoryName.equals("0", ignoreCase = true)) {
            when (categoryName?.lowercase(Locale.getDefault())) {
                "gatecivil" -> {
                    // Each matched branch dereferences appEventsLogger with !!, so it must be
                    // initialised before this method runs with a recognised category.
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
        // The id checks run independently of the name match above. A category can therefore log
        // both a name-based event and an id-based event in the same call.
        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("31", ignoreCase = true)) {
            appEventsLogger!!.logEvent("LearnScr_Humanities")
            firebaseAnalytics.logEvent("Humanities_Learn", null)
        }

        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("136", ignoreCase = true)) {
            // Unlike the name branches, this sends the Firebase-style name to AppEventsLogger as
            // well, without the "LearnScr_" prefix. A category named "physics" with id "136" sends
            // "JAM_Phy_Learn" to Firebase twice.
            appEventsLogger!!.logEvent("JAM_Phy_Learn")
            firebaseAnalytics.logEvent("JAM_Phy_Learn", null)
        }

        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("137", ignoreCase = true)) {
            // Same pattern as id "136". A category named "mathematics" with id "137" sends
            // "JAM_Maths_Learn" to Firebase twice.
            appEventsLogger!!.logEvent("JAM_Maths_Learn")
            firebaseAnalytics.logEvent("JAM_Maths_Learn", null)
        }
    }

}
