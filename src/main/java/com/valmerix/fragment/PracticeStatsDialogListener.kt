package com.valmerix.fragment

import com.valmerix.commondialog.DialogButton

/** The practice score's error dialog: OK only closes it. */
class PracticeStatsDialogListener : DialogButton.Listener {
    override fun onDialogButtonClick() {}
}
