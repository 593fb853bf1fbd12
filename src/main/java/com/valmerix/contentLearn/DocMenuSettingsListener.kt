package com.valmerix.contentLearn

import android.view.View
import com.valmerix.activity.DocViewerActivity

/**
 * kind 0: the document menu's display settings (text size, format, theme). Any other kind is the
 * share dialog's earn option: it closes the dialog and opens the plans screen.
 */
class DocMenuSettingsListener(private val activity: DocViewerActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            activity.popupWindow.dismiss()
            activity.mContVModel.firebaseAnalytics.logEvent("DocScr_display_setting_click", null)
            activity.showDisplaySettings()
        } else {
            activity.alertDialog.dismiss()
            activity.mContVModel.firebaseAnalytics.logEvent("Share_popup2_earn_click", null)
            activity.goToPaymentScreen("Doc Share Popup")
        }
    }
}
