/*
 * Dialog listener that ignores dismissal, used after a failed share.
 */
package com.valmerix.activity

import com.valmerix.commondialog.CommonDialog

class ShareDialogCallback : CommonDialog.CommonDialogListener {
    override fun onDismiss() {
    }
}
