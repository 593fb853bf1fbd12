package com.valmerix.fragment

import android.content.DialogInterface

/** The congrats sheet's dismissal cancels its pending auto-dismiss. */
class CongratsDismissListener(private val fragment: QuizScoreFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.handler?.removeCallbacks(fragment.dismissRunnable)
    }
}
