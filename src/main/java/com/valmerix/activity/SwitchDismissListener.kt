/*
 * Logs the same chapter-list close event when a chapters dialog is dismissed, through the header
 * screen's analytics for kind 0 and the unattempted-test screen's otherwise.
 */
package com.valmerix.activity

import android.content.DialogInterface

/**
 * kind == 0 -> HeaderSingleViewActivity chapters
 * default -> UnAttemptedTestActivity chapters
 */
class SwitchDismissListener(
    val activity: BaseActivity,
    val kind: Int,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        when (kind) {
            // Kind 0 needs non-null analytics or !! throws, while the other branch skips the log
            // when analytics is null.
            0 -> (activity as HeaderSingleViewActivity).analytics!!
                .logEvent("LearnScr_headerTestScr_chapters_close", null)
            else -> (activity as UnAttemptedTestActivity).analytics
                ?.logEvent("LearnScr_headerTestScr_chapters_close", null)
        }
    }
}
