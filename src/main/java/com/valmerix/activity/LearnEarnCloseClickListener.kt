package com.valmerix.activity

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Close button of the Learn tab's learn-and-earn popup (LearnFragmentNew, action 11). Like the older
 * Learn tab's popup close (ExtraActionClickListener 7), it only dismisses the sheet, and not once the
 * host is finishing.
 */
class LearnEarnCloseClickListener(
    private val action: Int,
    private val fragment: Fragment,
    private val dialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.isAdded && !fragment.requireActivity().isFinishing) dialog.dismiss()
    }
}
