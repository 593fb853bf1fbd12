/*
 * Routes a dialog's dismiss event by kind: kind 0 forwards it to DocViewerActivity, and any other
 * kind logs a plans-popup close event to Firebase Analytics.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.DialogInterface
import com.google.firebase.analytics.FirebaseAnalytics

class ActivityDismissListener(val activity: Activity, val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) = when(kind) {
        0 -> DocViewerActivity.onDialogDismissed(activity as DocViewerActivity, dialogInterface)
        else -> FirebaseAnalytics.getInstance(activity).logEvent("Popup_halfScr_plans_close", null)
    }
}
