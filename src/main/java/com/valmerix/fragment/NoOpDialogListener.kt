package com.valmerix.fragment

import com.valmerix.commondialog.DialogButton

/** The score card's error dialog: OK only closes it. */
class NoOpDialogListener : DialogButton.Listener {
    override fun onDialogButtonClick() {}
}
