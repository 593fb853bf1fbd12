/*
 * When a dialog is cancelled and clickOnCancel is true, this taps the header close button so
 * cancelling runs the close handling; otherwise it does nothing.
 */
package com.valmerix.payment.ui

import com.valmerix.activity.PlansPurchaseFragment
import android.content.DialogInterface

class DialogCancelListener(private val fragment: PlansPurchaseFragment,private val clickOnCancel: Boolean): DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        if (clickOnCancel) {
            fragment.requireBinding().headerLayout.closeButton.performClick()
        }
    }
}
