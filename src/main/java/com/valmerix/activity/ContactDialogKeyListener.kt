/*
 * Handles the back key for the contact-us dialog in two steps. While the detail view is visible,
 * back returns the dialog to its problem-selection view. Otherwise it closes the fragment's active
 * dialog.
 */
package com.valmerix.activity

import android.content.DialogInterface
import android.util.Log
import android.view.KeyEvent
import android.view.View
import com.valmerix.databinding.ContactUsDialogBinding

class ContactDialogKeyListener(
    @JvmField val dialogContactUsBinding: ContactUsDialogBinding,
    @JvmField val fragment: PlansPurchaseFragment
) : DialogInterface.OnKeyListener {

    /**
     * Back key events return true; other keys go on to the dialog and its problem input.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Acts once per press, on the event that is not ACTION_DOWN. A null event also passes,
        // because null differs from ACTION_DOWN.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action != KeyEvent.ACTION_DOWN) {

            if (dialogContactUsBinding.detailLayout.visibility == View.VISIBLE) {

                dialogContactUsBinding.tvTitle.text = "How can we help?"
                dialogContactUsBinding.tvSubtitle.text = "Please select a problem:"

                dialogContactUsBinding.tvSubtitle.visibility = View.VISIBLE
                dialogContactUsBinding.problemList.visibility = View.VISIBLE

                dialogContactUsBinding.detailLayout.visibility = View.GONE
                dialogContactUsBinding.submitButton.visibility = View.GONE
                dialogContactUsBinding.messageInput.visibility = View.GONE

            } else {
                fragment.activeDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                        Log.e("ddddd", "2175dismissed")
                    }
                }
            }
        }
        // Back is consumed on both down and up, so the dialog's own back handling is skipped and
        // only the code above can close it.
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
