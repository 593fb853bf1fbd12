/*
 * Dismisses the given bottom sheet on click; both branches of the type switch call dismiss, so
 * every type closes it.
 */
package com.valmerix.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogDismissClickListener(private val dialog: BottomSheetDialog, private val type: Int) :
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
