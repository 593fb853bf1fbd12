package com.valmerix.fragment

import android.os.CountDownTimer
import android.view.View
import com.valmerix.databinding.LearnFragmentBinding

/**
 * The countdown of the price banner at the top of the Learn tab (started by startPriceTimer).
 * Each second it shows the time left under the banner pager (tvTimer2); when the offer runs out
 * the timer hides and the tab refreshes its payment offer.
 */
class RefreshCountDownTimer(millisInFuture: Long, private val fragment: LearnFragmentNew) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        if (!fragment.isAdded || fragment.view == null) return
        val seconds = millisUntilFinished / 1000
        (fragment.requireBinding() as LearnFragmentBinding).llBannerAd.tvTimer2.text =
            String.format("Offer ends in: %02dh %02dm %02ds", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    override fun onFinish() {
        if (!fragment.isAdded || fragment.view == null) return
        (fragment.requireBinding() as LearnFragmentBinding).includePriceBanner.layoutTimer.visibility = View.GONE
        fragment.updatePaymentOffer()
    }
}
