/*
 * Key listener that dismisses a bottom sheet dialog when the back key is pressed.
 */
package com.valmerix.payment.ui

import android.content.DialogInterface
import android.view.KeyEvent
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class BackKeyDismissListener(private val dialog : Ref.ObjectRef<BottomSheetDialog?>) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The dialog is read from the Ref when the key arrives. It can be assigned after this
            // listener is built, but it must be non-null by then.
            this.dialog.element!!.dismiss()
            return true
        }
        // Only the back key is consumed; other key events pass through.
        return false
    }
}
