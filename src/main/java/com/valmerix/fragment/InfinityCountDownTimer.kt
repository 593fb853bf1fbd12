package com.valmerix.fragment

import android.os.CountDownTimer

/**
 * The countdown to the end of the Infinity plan ("infinity_end_date") on the Learn tab's banner; the tab cancels
 * it when the banner goes. Ticks once a second.
 */
class InfinityCountDownTimer(millisInFuture: Long, private val fragment: LearnFragmentNew) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
    }
}
