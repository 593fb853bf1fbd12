package com.valmerix.activity

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Cancel of a confirmation sheet (the remove-category sheet passes type 2): closes the sheet. */
class BottomSheetClickListener(private val sheet: BottomSheetDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        sheet.dismiss()
    }
}
