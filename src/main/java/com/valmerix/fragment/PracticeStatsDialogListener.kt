package com.valmerix.fragment

import com.valmerix.commondialog.a

/** The practice score's error dialog: OK only closes it. */
class PracticeStatsDialogListener : a.b {
    override fun onDialogButtonClick() {}
}
