/*
 * Handles taps on the contact-us help list opened from PlansPurchaseFragment. The tapped position
 * indexes helpItems to choose an action and indexes optionNames to label an analytics event, so
 * both lists must line up with the adapter's positions. Each branch acts through the fragment's
 * dialogs, its subscription view model or its payment reporting. Every tap, matched or not, ends
 * with a Sub_contact_us_popup_click event.
 */
package com.valmerix.activity

import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import com.valmerix.R
import com.valmerix.databinding.ContactUsDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

import com.valmerix.Course.CallActionListener
import com.android.wonderslate.appinapp.views.ContactActionListener

/**
 * helpItems supplies the label text that is matched below; a position past the end of helpItems
 * throws before anything runs or is logged.
 */
class ContactUsOptionClickListener(
    val helpItems: ArrayList<String>,
    val fragment: PlansPurchaseFragment,
    val contactUsBinding: ContactUsDialogBinding,
    val optionNames: Array<String>
) : AdapterView.OnItemClickListener {

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        // Matching uses exact label text, so a reworded or translated label falls into the empty
        // else branch and only the analytics event fires.
        when (helpItems[i]) {
            "I have a question" -> {
                fragment.showPlanDialog(false)
            }

            "Other problems" -> {
                // Swaps the help option list for the report-problem panel inside the same dialog
                // binding.
                contactUsBinding.llHelpOptions.visibility = View.GONE
                contactUsBinding.llReportProblem.visibility = View.VISIBLE

                // True only when the FAQ list has loaded and is empty; a null list that has not
                // loaded yet still shows the FAQ section.
                val alreadySavedCards =
                    fragment.subscriptionViewModel.bundleFaqList.value != null &&
                            fragment.subscriptionViewModel.bundleFaqList.value!!.isEmpty()
                if (alreadySavedCards)
                    contactUsBinding.llFaqs.visibility = View.GONE
                else
                    contactUsBinding.llFaqs.visibility = View.VISIBLE

                contactUsBinding.llProblemInput.visibility = View.VISIBLE
                contactUsBinding.llHelpHeader.visibility = View.GONE
                contactUsBinding.tvTitle.setText("How can we help you?")
            }

            "Call us/WhatsApp" -> {
                // Closes the fragment's active dialog and any showing cancel dialog before the
                // bottom sheet opens, so only the new sheet is on screen.
                if (fragment.activeDialog != null) {
                    fragment.activeDialog!!.dismiss()
                    Log.e("ddddd", "2139dismissed")
                }
                if (fragment.cancelDialog != null && fragment.cancelDialog!!.isShowing) fragment.cancelDialog!!.dismiss()
                val callWhatsAppDialog = BottomSheetDialog(fragment.requireActivity())
                callWhatsAppDialog.setCancelable(true)
                callWhatsAppDialog.setCanceledOnTouchOutside(true)
                callWhatsAppDialog.setContentView(R.layout.dialog_call_whatsapp)
                callWhatsAppDialog.setCancelable(true)
                callWhatsAppDialog.setCanceledOnTouchOutside(true)
                try {
                    // Shows the sheet only while the fragment is attached and its activity is
                    // neither finishing nor destroyed; an exception from show is caught and
                    // printed.
                    if (fragment.isAdded && !fragment.requireActivity().isFinishing && !fragment.requireActivity().isDestroyed) {
                        callWhatsAppDialog.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The views are looked up after the show attempt, and each !! throws if the
                // sheet's content has no view with that id.
                val lLTitle: LinearLayout? = callWhatsAppDialog.findViewById(R.id.llTitle)
                // 15dp in pixels
                val padding: Int = (15 * Resources.getSystem().displayMetrics.density).toInt()
                // With a density of 3.0 the 15 dp padding is 45 px, applied to start, top and end
                // but not to bottom.
                lLTitle!!.setPaddingRelative(padding, padding, padding, 0)
                val tvCall: TextView? = callWhatsAppDialog.findViewById(R.id.tvCall2)
                val tvWhatsApp: TextView? = callWhatsAppDialog.findViewById(R.id.tvWhatsApp2)
                // Each contact button gets its own listener, built from its own number code, the
                // fragment and this sheet.
                tvCall!!.setOnClickListener(
                    ContactActionListener(
                        8,
                        fragment,
                        callWhatsAppDialog
                    )
                )
                tvWhatsApp!!.setOnClickListener(
                    CallActionListener(
                        5,
                        fragment,
                        callWhatsAppDialog
                    )
                )
            }

            "I am not able to afford this" -> {
                // Closes the active dialog, then passes the fixed reason text to
                // reportPaymentProblem with true.
                if (fragment.activeDialog != null) {
                    fragment.activeDialog!!.dismiss()
                    Log.e("ddddd", "2118dismissed")
                }
                fragment.reportPaymentProblem(
                    "I am not able to afford this",
                    true
                )
            }

            else -> {}
        }
        // Logged after every branch, including unmatched labels, with the option name at the same
        // index; the !! throws if firebaseAnalytics is null.
        val bundle = Bundle()
        bundle.putString("Option", optionNames[i])
        fragment.firebaseAnalytics!!.logEvent("Sub_contact_us_popup_click", bundle)
    }
}
