/*
 * Implements the common dialog listener with an onDismiss callback that takes no action.
 */
package com.valmerix.fragment

import com.valmerix.commondialog.CommonDialog

class LeaveDialogListener : CommonDialog.CommonDialogListener {
    override fun onDismiss() {
    }
}
