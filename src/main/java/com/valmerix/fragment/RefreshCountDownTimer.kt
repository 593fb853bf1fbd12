package com.valmerix.fragment

import android.os.CountDownTimer
import android.view.View
import com.valmerix.databinding.LearnFragmentBinding

/**
 * The countdown of the price banner at the top of the Learn tab (started by startPriceTimer).
 * When the offer runs out the timer hides and the tab refreshes its payment offer.
 */
class RefreshCountDownTimer(millisInFuture: Long, private val fragment: LearnFragmentNew) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        if (!fragment.isAdded || fragment.view == null) return
        (fragment.requireBinding() as LearnFragmentBinding).includePriceBanner.layoutTimer.visibility = View.GONE
        fragment.updatePaymentOffer()
    }
}
