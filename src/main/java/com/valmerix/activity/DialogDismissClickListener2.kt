/*
 * Dismisses a bottom sheet on click; any action type other than 0 also logs a share-click event
 * and then starts sharing through the app-wide context holder.
 */
package com.valmerix.activity

import android.view.View
import com.valmerix.util.AppContextHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

class DialogDismissClickListener2(
    val dialog: BottomSheetDialog, val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            0 -> dialog.dismiss()
            else -> {
                FirebaseAnalytics.getInstance(AppContextHolder.appContext)
                    .logEvent("Popup_LearnEarn_share_click", null)
                dialog.dismiss()
                // Sharing starts only after the sheet has been dismissed.
                AppContextHolder.share()
            }
        }
    }
}
