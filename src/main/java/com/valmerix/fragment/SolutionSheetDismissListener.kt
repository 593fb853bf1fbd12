package com.valmerix.fragment

import android.content.DialogInterface

/** QuizSolutionFragment's question sheet was closed: another question may open a new one. */
class SolutionSheetDismissListener(private val fragment: QuizSolutionFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.isSheetShowing = false
    }
}
