package com.valmerix.activity

import com.valmerix.commondialog.CommonDialog

class TimeSpentDialogListener(
    private val activity: ContentDisplayActivity,
    private val timeSpent: Long
) : CommonDialog.CommonDialogListener {
    /**
     * Only confirming sends [timeSpent] to the API; then the video closes, as the back press asked.
     */
    override fun onConfirm() {
        activity.apiCallToSaveTimeSpent(timeSpent)
        activity.finish()
    }
}
