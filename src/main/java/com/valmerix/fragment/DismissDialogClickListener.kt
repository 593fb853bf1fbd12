/*
 * Dismisses the given bottom sheet dialog on click, and both branches of the type check do the
 * same dismissal.
 */
package com.valmerix.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissDialogClickListener(private val dialog: BottomSheetDialog, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                dialog.dismiss()
            }
            else -> dialog.dismiss()
        }
    }
}
