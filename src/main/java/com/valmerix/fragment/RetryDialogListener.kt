/*
 * Common dialog listener whose onDismiss callback is an empty body that does nothing.
 */
package com.valmerix.fragment

import com.valmerix.commondialog.CommonDialog

class RetryDialogListener : CommonDialog.CommonDialogListener {
    override fun onDismiss() {}
}
