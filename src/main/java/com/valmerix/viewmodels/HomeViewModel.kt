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
}
