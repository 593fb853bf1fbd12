package com.valmerix.activity

import android.content.DialogInterface

/** Cancel (Back) of AllVediosOfCourses' unlock popup: only logged. */
class DialogCancelListener(private val fragment: AllVediosOfCourses) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        fragment.firebaseAnalytics.logEvent("DocVid_hdr_popup_locked_cancel", null)
    }
}
