/*
 * Dismisses the sheet BottomSheetHolder holds; when it holds none, the click does nothing.
 */
package com.valmerix.ui

import android.view.View
import com.valmerix.util.BottomSheetHolder

/** Closes the report sheet. */
class ReportDismissListener : View.OnClickListener {
    override fun onClick(v: View?) {
        BottomSheetHolder.bottomSheetDialog?.dismiss()
    }
}
