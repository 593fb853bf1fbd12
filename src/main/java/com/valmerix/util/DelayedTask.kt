package com.valmerix.util

/** A task run later: kind 0 closes the feedback dialog that is still open. */
class DelayedTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> FeedbackDialogHelper.feedbackDialog?.let { if (it.isShowing) it.dismiss() }
        }
    }
}
