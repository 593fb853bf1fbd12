package com.valmerix.contentLearn

import android.view.View
import com.valmerix.activity.DocViewerActivity

/** The share dialog's "other apps": closes the dialog and shares through the chooser. */
class ShareOptionClickListenerC(private val activity: DocViewerActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.alertDialog.dismiss()
        activity.mContVModel.firebaseAnalytics.logEvent("Share_popup2_other_click", null)
        activity.shareDirectly()
    }
}
