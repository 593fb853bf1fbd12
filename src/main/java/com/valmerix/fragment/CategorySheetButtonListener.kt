package com.valmerix.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The Docs/Videos tab's category sheet button closes the sheet. */
class CategorySheetButtonListener(private val fragment: SearchContentFragment, private val dialog: BottomSheetDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
