package com.valmerix.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The title of the All tab's category sheet closes the sheet. */
class CategorySheetCloseListener(private val fragment: CourseListFragment, private val dialog: BottomSheetDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
