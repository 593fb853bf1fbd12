/*
 * Dismiss listener that logs an analytics close event. popupType 1 logs the first half-screen
 * popup; any other value logs the offer popup.
 */
package com.valmerix.util

import android.app.Activity
import android.content.DialogInterface
import com.google.firebase.analytics.FirebaseAnalytics

class PopupDismissListener(private val popupType: Int, private val activity: Activity) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        if (popupType == 1) FirebaseAnalytics.getInstance(activity).logEvent("Sub_halfScr_popup_1_close",
            null
        )
        else FirebaseAnalytics.getInstance(activity)
            .logEvent("Popup_halfScr_offer_close", null)
    }
}
