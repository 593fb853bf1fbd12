package com.valmerix.payment.ui

import android.content.DialogInterface

/**
 * The OK button of the plans screen's "something went wrong" dialog: it closes the dialog.
 */
class ErrorDialogOkListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
