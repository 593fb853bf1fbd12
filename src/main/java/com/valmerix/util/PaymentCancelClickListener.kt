/*
 * Dialog button listener that dismisses the dialog, returns RESULT_CANCELED to the caller and
 * finishes PaymentUtil's activity.
 */
package com.valmerix.util

import android.app.Activity
import android.content.DialogInterface

class PaymentCancelClickListener(
    private val paymentUtil: PaymentUtil
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        paymentUtil.activity.setResult(Activity.RESULT_CANCELED)
        paymentUtil.activity.finish()
    }
}
