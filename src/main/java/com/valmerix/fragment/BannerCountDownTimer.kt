package com.valmerix.fragment

import android.os.CountDownTimer
import android.view.View
import com.valmerix.databinding.LearnFragmentBinding

/**
 * The Learn tab's infinity offer countdown. Each tick stores the seconds left in
 * "infinity_time_long" (the tab reads it back times 1000 on resume); at the end the timer hides.
 */
class BannerCountDownTimer(millisInFuture: Long, private val fragment: LearnFragmentNew) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        fragment.preferences.edit().putLong("infinity_time_long", millisUntilFinished / 1000).apply()
    }

    override fun onFinish() {
        fragment.preferences.edit().putLong("infinity_time_long", 0).apply()
        if (fragment.isAdded && fragment.view != null)
            (fragment.requireBinding() as LearnFragmentBinding).infinityTimerLayout.timerContainer.visibility = View.GONE
    }
}
