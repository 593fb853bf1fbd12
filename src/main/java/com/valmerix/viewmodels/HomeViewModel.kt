package com.valmerix.viewmodels

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.datamodels.UserProfile
import com.valmerix.util.UserCacheManager

/**
 * The home screen's shared state: the default preferences, analytics, the user cache, and what
 * the home handlers read from them.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {
    val defaultPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)
    val userCacheManager = UserCacheManager(application)

    /** The cached profile, read afresh on each access. */
    val userData: UserProfile?
        get() = userCacheManager.getUserData()

    /** The enrolled category's name, as stored on enrolment under "catName". */
    val catNameEnrolled: String?
        get() = defaultPreferences.getString("catName", "")

    /** How many courses the enrolled category's plan includes, once a plan has been loaded. */
    var includedCourseSize: Int = 0

    /** Lets the handlers' homeViewModel() (the R8 getter call on the host) read this model. */
    operator fun invoke() = this

    /**
     * The plan of a category: its subscription details (bundle id) are fetched by catid/catname and the payment screen
     * opens with them (SubscriptionDetailsResolver2), as the practice screen's view-plans does. Course.CourseViewClickListener 5.
     */
    fun callApiForGetBundleID(catId: String?, catName: String, activity: android.app.Activity) {
        com.valmerix.customViews.ProgressDialogHelper.showProgress(activity, "Loading")
        val builder = com.valmerix.retrofit2.CommonParams.Builder()
        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(catName, "catname")
        builder.add("", "bundleid")
        builder.add("", "course")
        builder.add(catId, "catid")
        val params = com.valmerix.retrofit2.CommonParams(builder)
        com.valmerix.retrofit2.RestClient.getApi().getSubscriptionDetails(params.getParams()).enqueue(
            com.valmerix.activity.SubscriptionDetailsResolver2(activity, catId ?: "", catName, params.toString())
        )
    }
}
