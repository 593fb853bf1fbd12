package com.valmerix.fragment

import com.valmerix.commondialog.a

/** The score card's error dialog: OK only closes it. */
class NoOpDialogListener : a.b {
    override fun onDialogButtonClick() {}
}
