package com.valmerix.fragment

import android.content.DialogInterface

/** The locked-test popup of AttemptedTestFragment2 was cancelled (colorspace.r): only logged. */
class LockedDialogCancelListener(private val fragment: AttemptedTestFragment2) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        fragment.analytics.logEvent("Test_hdr_halfScr_popup_locked_cancel", null)
    }
}
