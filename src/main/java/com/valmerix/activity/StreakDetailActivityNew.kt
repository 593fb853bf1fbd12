/*
 * Shows the streak screen: onCreate wires the toolbar and the badge card, starts observing
 * LearnViewModel's last-streak LiveData, and only then asks the view model to load the last streak
 * record with the cached token. Each arriving response with a body fills the streak count,
 * learning days, last session date and badge texts, and reveals the badge card only for a positive
 * streak. The card's BadgesClickListener and the companion's showBadges present the badge as an
 * alert dialog.
 */
package com.valmerix.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.databinding.ActivityStreakDetailNewBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.LearnViewModel

/**
 * The streak screen: the current streak and learning days from the last streak record, and the
 * badge the streak has earned.
 */
class StreakDetailActivityNew : BaseActivity() {
    lateinit var binding: ActivityStreakDetailNewBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * The viewModels delegate scopes the view model to this activity through LearnViewModel's
     * factory, so it survives configuration changes.
     */
    private val learnViewModel: LearnViewModel by viewModels { LearnViewModel.Factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStreakDetailNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        binding.toolbar.tvTitle.text = getString(R.string.streak_title)
        binding.toolbar.ivBackButton.setOnClickListener { finish() }
        binding.streakLayout.cvBadges.setOnClickListener(BadgesClickListener(this))
        // The badge card starts hidden and is shown only once a streak above zero arrives.
        binding.streakLayout.cvBadges.visibility = View.GONE

        // The observer is tied to this activity's lifecycle, so it runs on the main thread and
        // stops when the activity is destroyed.
        learnViewModel.lastStreakDataResponse.observe(this) { response ->
            val streak = response.body() ?: return@observe
            // The count arrives as text: "7" gives 7, while null or non-numeric text such as "abc"
            // gives 0, which keeps the badge card hidden.
            val days = streak.getStreakCount()?.toIntOrNull() ?: 0
            binding.streakLayout.tvStreakCount.text = getString(R.string.streak_days, days)
            // Missing learning days are shown as "0" rather than left blank.
            binding.streakLayout.tvLearningDays.text = getString(R.string.streak_learning_days, streak.getTotalLearningDays() ?: "0")
            binding.streakLayout.tvLastSession.text = streak.getUpdateDate()
            binding.streakLayout.tvBadgeTitle.text = getString(R.string.streak_badge_title, days)
            binding.streakLayout.tvBadgeSubtitle.text = getString(R.string.streak_badge_subtitle)
            binding.streakLayout.cvBadges.visibility = if (days > 0) View.VISIBLE else View.GONE
        }
        val params = CommonParams.Builder()
        params.put(UserCacheManager(this).getToken(), "token")
        params.put("YOUR_API_KEY", "apiKey")
        // The load starts after the observer is registered, and its result reaches the screen only
        // through that LiveData.
        learnViewModel.getLastStreakData(CommonParams(params).map)
    }

    companion object {
        /** Shows the badge the streak has earned. */
        @JvmStatic
        fun showBadges(activity: StreakDetailActivityNew, title: String, subtitle: String) {
            // A dialog needs a live window, so nothing is shown once the activity is finishing or
            // destroyed.
            if (activity.isFinishing || activity.isDestroyed) return
            AlertDialog.Builder(activity).setTitle(title).setMessage(subtitle).setPositiveButton(R.string.okay, null).show()
        }
    }
}
