/*
 * Sets up the practice-and-revise screen. It inflates the binding and keeps the analytics
 * instance, a UserCacheManager and the stored category in public fields that the screen's handlers
 * can read.
 */
package com.valmerix.activity

import android.os.Bundle
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.databinding.ActivityPracticeReviseBinding
import com.valmerix.util.UserCacheManager

/**
 * The practice & revise screen of the enrolled category. Its handlers: the view-plans button (Course.ViewClickHandler 2),
 * back (Course.ActionClickListener3 0) and the loading view (androidx.activity.e 2).
 */
class PracticeReviseActivity : BaseActivity() {
    private lateinit var binding: ActivityPracticeReviseBinding
    var firebaseAnalytics: FirebaseAnalytics? = null
    var tokenProvider: UserCacheManager? = null
    var catId: String = ""
    var catName: String = ""

    /**
     * The binding is lateinit, so calling this before onCreate throws.
     */
    fun getBinding(): ActivityPracticeReviseBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPracticeReviseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        tokenProvider = UserCacheManager(this)
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing catId falls back to "0" and a missing catName to an empty string; the elvis
        // also covers the nullable return of getString.
        catId = preferences.getString("catId", "0") ?: "0"
        catName = preferences.getString("catName", "") ?: ""
    }
}
