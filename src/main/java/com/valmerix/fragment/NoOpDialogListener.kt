package com.valmerix.fragment

import com.valmerix.commondialog.CommonDialog

/**
 * An empty onAction satisfies CommonDialogListener, so the action triggers nothing here.
 */
class NoOpDialogListener : CommonDialog.CommonDialogListener {
    override fun onAction() {}
}
