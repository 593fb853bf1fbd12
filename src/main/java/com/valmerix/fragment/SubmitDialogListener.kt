/*
 * Satisfies the common dialog listener interface with an onDismiss that does nothing.
 */
package com.valmerix.fragment

import com.valmerix.commondialog.CommonDialog

class SubmitDialogListener : CommonDialog.CommonDialogListener {
    override fun onDismiss() {}
}
