package com.valmerix.Course

import com.valmerix.customViews.ProgressDialogHelper

/** Runs on the main thread a while after a sub-course payment succeeded: kind 0 closes any progress dialog still up. */
class DelayedRunnable(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ProgressDialogHelper.dismiss()
        }
    }
}
