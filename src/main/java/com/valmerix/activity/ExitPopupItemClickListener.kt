/*
 * Handles taps in the subscription exit popup by looking up the tapped position's text in
 * AppConstants.exitPopupOptions and branching on that text. The affordability and question options
 * hand off straight to the fragment. The payment option logs an analytics event and then simulates
 * a tap on the continue-payment card. The buy-later option builds a purchase dialog, stores it in
 * fragment.activeDialog and wires its buttons to other listeners.
 */
package com.valmerix.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import com.valmerix.R
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.DialogPurchaseBinding

/**
 * Item click handler for subscription screen exit popup options.
 *
 * Handles analytics tracking and user navigation based on selected exit intent reason.
 *
 * @param fragment Reference to PlansPurchaseFragment to invoke actions.
 */
class ExitPopupItemClickListener(
    val fragment: PlansPurchaseFragment
) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        adapterView: AdapterView<*>?,
        view: View?,
        i: Int,
        l: Long
    ) {
        val fragment = this.fragment

        // Only positions 0 to 3 get past this check, so exitPopupOptions is never indexed outside
        // that range here.
        if (i <= -1 || i >= 4) return

        // Branching is on the option text, not the position, so an option whose text matches none
        // of these four strings does nothing.
        when (AppConstants.exitPopupOptions[i]) {

            "I am not able to afford this" -> {
                fragment.reportPaymentProblem("I am not able to afford this", true)
            }

            "Show me the payment options" -> {
                // Log analytics component and trigger continue payment
                val bundle = Bundle().apply {
                    putString("Option_Name", AppConstants.exitPopupOptions[i])
                }
                // The !! throws if the fragment's analytics instance is still null, so the click
                // below is skipped.
                fragment.firebaseAnalytics!!.logEvent("Sub_Exitpopup_click", bundle)
                // Clicking the existing card reuses its handler instead of repeating the
                // continue-payment logic here.
                fragment.binding.cvContinuePayment.performClick()
            }

            "I have a question" -> {
                fragment.showAskQuestion(false)
            }

            "I will buy later" -> {
                // activeDialog is overwritten below, so any dialog already showing is dismissed
                // first to avoid leaving it on screen without a reference.
                if (fragment.activeDialog != null && fragment.activeDialog!!.isShowing) {
                    fragment.activeDialog!!.dismiss()
                }

                val dialogBinding = DialogPurchaseBinding.inflate(fragment.layoutInflater)
                dialogBinding.contentLayout.visibility = View.VISIBLE

                val cancel = dialogBinding.cancelButton
                val submit = dialogBinding.submitButton
                val message = dialogBinding.messageText

                // Position 1 gets the offer-dependent wording and the buy-later and buy-now
                // labels; every other position takes its message from exitPopupMessages at the
                // same index.
                if (i == 1) {
                    // Launch/other dynamic pricing messages
                    val currentOffer = fragment.subscriptionViewModel.getPaymentData()
                    // The first matching prefix wins: a title such as "LAUNCH50" gets the launch
                    // message, while "Lowest..." gets the lowest-price text; a null or empty title
                    // falls to the generic sale message.
                    when {
                        !TextUtils.isEmpty(currentOffer?.getOfferTitle()) &&
                                currentOffer?.getOfferTitle()?.startsWith("LAUNCH") == true -> {
                            message.text = Html.fromHtml(
                                "Our <b>Launch Offer</b> is ending soon. Are you sure you want to buy later?"
                            )
                        }
                        !TextUtils.isEmpty(currentOffer?.getOfferTitle()) &&
                                currentOffer?.getOfferTitle()?.startsWith("Lowest") == true -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                message.text = androidx.core.text.b.a()
                            } else {
                                message.text =
                                    "Our Lowest Price Sale  is ending soon. Are you sure you want to buy later?"
                            }
                        }
                        else -> {
                            message.text =
                                "Our Sale  is ending soon. Are you sure you want to buy later?"
                        }
                    }
                    cancel.text = fragment.getString(R.string.buy_later)
                    submit.text = fragment.getString(R.string.buy_now)
                    // Hiding the secondary view leaves only the message and the two buttons for
                    // this variant.
                    dialogBinding.secondaryView.visibility = View.GONE
                    submit.setOnClickListener(ReferralCloseListener(fragment, 1))
                } else {
                    message.text = AppConstants.exitPopupMessages[i]
                    submit.setOnClickListener(FeedbackSubmitListener(fragment, dialogBinding, i))
                }

                val builder = AlertDialog.Builder(fragment.requireActivity()).apply {
                    setCancelable(false)
                    setView(dialogBinding.root)
                }
                // The cancel listener is attached after create so it can reach the dialog through
                // fragment.activeDialog.
                fragment.activeDialog = builder.create()
                cancel.setOnClickListener(PlansClickListener(fragment, 2))

                try {
                    // The dialog is shown only while the fragment is attached and its activity is
                    // neither finishing nor destroyed; otherwise it is created but stays hidden.
                    if (fragment.isAdded &&
                        !fragment.requireActivity().isFinishing &&
                        !fragment.requireActivity().isDestroyed
                    ) {
                        // A transparent window background lets only the inflated layout's own
                        // drawing show around the content.
                        fragment.activeDialog!!.window!!.setBackgroundDrawable(
                            ColorDrawable(Color.TRANSPARENT)
                        )
                        fragment.activeDialog!!.show()
                    }
                } catch (e: Exception) {
                    // Any failure while showing is printed and swallowed, so the tap ends without
                    // a visible dialog.
                    e.printStackTrace()
                }
            }
        }
    }
}
