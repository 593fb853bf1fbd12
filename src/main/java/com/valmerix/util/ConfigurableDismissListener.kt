/*
 * Dismiss listener whose action depends on type. 0 reports a click at position 0 with null data to
 * arg as an ItemClickCallback; any other value logs an analytics close event with arg as the
 * Activity.
 */
package com.valmerix.util

import android.app.Activity
import android.content.DialogInterface
import com.valmerix.callback.ItemClickCallback
import com.google.firebase.analytics.FirebaseAnalytics

class ConfigurableDismissListener(
    private val arg: Any,
    private val type: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (type) {
            // arg must match the chosen branch, or the cast throws ClassCastException.
            0 -> (arg as ItemClickCallback).onItemClick(0, null)
            else -> FirebaseAnalytics.getInstance(arg as Activity)
                .logEvent("Sub_halfScr_popup_2_close", null)
        }
    }
}
