package com.valmerix.activity

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valmerix.databinding.ContactUsDialogBinding

/**
 * Submit on the plans screen's contact-us dialog (action 2): the problem typed in the dialog is reported
 * (FacingProblemDuringPayment) and the dialog closes; an empty text only asks for one.
 */
class ContactUsSubmitClickListener(
    private val action: Int,
    private val binding: ContactUsDialogBinding,
    private val fragment: PlansPurchaseFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val problem = binding.etComment.text.toString().trim()
        if (TextUtils.isEmpty(problem)) {
            Toast.makeText(fragment.requireActivity(), "Please explain your problem", Toast.LENGTH_LONG).show()
            return
        }
        fragment.activeDialog?.dismiss()
        fragment.reportPaymentProblem(problem, false)
    }
}
