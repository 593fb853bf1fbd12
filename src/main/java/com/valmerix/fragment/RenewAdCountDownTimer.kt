package com.valmerix.fragment

import android.os.CountDownTimer

/**
 * The renew ad of the Learn tab: while it runs the ad shows without its renew button; when it ends the renew
 * button shows (showRenewAdLayout). Ticks once a second.
 */
class RenewAdCountDownTimer(millisInFuture: Long, private val fragment: LearnFragmentNew) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        if (fragment.isAdded) fragment.showRenewAdLayout()
    }
}
