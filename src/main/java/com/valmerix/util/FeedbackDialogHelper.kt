package com.valmerix.util

import android.app.Dialog

/** The feedback dialog that is open, if any. */
object FeedbackDialogHelper {
    @JvmField
    var feedbackDialog: Dialog? = null
}
