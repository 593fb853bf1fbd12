/*
 * When the dialog is cancelled, this listener clicks the plan layout's close button, but only when
 * finish is true.
 */
package com.valmerix.activity

import android.content.DialogInterface

class PlansCancelListener(
    val fragment: PlansPurchaseFragment,
    val finish: Boolean
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        if (finish) {
            fragment.binding.planLayout.closeButton.performClick()
        }
    }
}
