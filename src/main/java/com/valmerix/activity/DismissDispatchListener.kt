/*
 * Routes a dialog's dismissal by actionType. Value 0 hands off to ContentDisplayActivity; any
 * other value restores PlansPurchaseFragment's pay button and clears its isDialogShown flag.
 */
package com.valmerix.activity

import android.content.DialogInterface
import android.util.Log
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.util.CommonUtil

/**
 * Dismiss listener whose behaviour is chosen by [actionType]; [target] is the screen it acts on.
 */
class DismissDispatchListener(
    private val target: Any?,
    private val actionType: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (actionType) {
            0 -> ContentDisplayActivity.onDialogDismissed(target as ContentDisplayActivity, dialog)
            else -> { val it = target as PlansPurchaseFragment
        // If updatePayButton throws, the pay text is set from the styled payNowtext. isDialogShown
        // is cleared on both paths.
        try {
            it.updatePayButton(true)
        } catch (e: Exception) {
            Log.e("helloPrice66", "hello")
            it.binding.tvPayNow.text = CommonUtil.toStyledSpannable(it.payNowtext)
        }
        it.isDialogShown = false }
        }
    }
}
