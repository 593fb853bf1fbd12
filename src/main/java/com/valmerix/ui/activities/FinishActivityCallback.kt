package com.valmerix.ui.activities

import com.valmerix.commondialog.CommonDialog

/**
 * Closes the activity when the dialog calls back.
 */
class FinishActivityCallback(
    private val activity: NewCompProfileActivity
) : CommonDialog.CommonDialogListener {

    /**
     * Any dismissal of the dialog also finishes this activity.
     */
    override fun onDialogDismissed() {
        activity.finish()
    }
}
