package com.valmerix.fragment

import android.app.Dialog
import android.view.View

class DialogDismissListener(private val dialog: Dialog, private val type: Int) :
    View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // Every type value dismisses the dialog, so type never changes the outcome.
        when (type) {
            0 -> dialog.dismiss()

            else -> dialog.dismiss()
        }
    }
}
