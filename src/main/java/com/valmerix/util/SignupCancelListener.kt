/*
 * Cancel listener that forwards a dialog cancel to SignupDialogCallback.onCancelled. The dialog
 * argument is not used.
 */
package com.valmerix.util

import android.content.DialogInterface
import com.valmerix.callback.SignupDialogCallback

class SignupCancelListener(private val signupDialogCallback: SignupDialogCallback) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        signupDialogCallback.onCancelled()
    }
}
