/*
 * Handles three payment-sheet buttons of PlansPurchaseFragment, chosen by type, reading and
 * writing the fragment's shared payment fields.
 */
package com.valmerix.activity

import android.text.TextUtils
import android.view.View
import com.valmerix.util.PaymentUtil
import java.util.Locale

class PlansPurchaseClickListener(val fragment: PlansPurchaseFragment, val type: Int): View.OnClickListener {
    override fun onClick(v: View) {
        val fr = fragment
        when (type) {
            0 -> {
                fr.planBottomSheet!!.dismiss()
                fr.paymentOption = "PayPal"
                val payment = PaymentUtil(fr.requireActivity())
                // Upper-cases the code before handing it on, so "usd" becomes "USD", while a null
                // or empty value is passed unchanged.
                if (!TextUtils.isEmpty(fr.currencyType))
                    fr.currencyType = fr.currencyType!!.uppercase(Locale.ROOT)
                payment.startPayPalPayment(
                    fr.subscriptionViewModel.planId,fr.subscriptionViewModel.planAmount,fr.subscriptionViewModel.planTitle,
                    fr.inviteCode, fr.purchasedType, fr.currencyType,fr.giftName,
                    fr.giftEmail,fr.giftPhone,fr.subscriptionViewModel.bundleId
                )
            }
            // Type 1 shows the widget only when it exists and is not already added, so the same
            // fragment is never shown twice, and it sets the submit listener first.
            1 -> fr.payuUiWidget?.let {if (!it.isAdded) {
                fr.payuUiWidget?.r1 = fr.payuSubmitListener
                fr.payuUiWidget?.show(fr.requireActivity().supportFragmentManager, "DatePicker")
            }}
            else -> try {
                fr.binding.viewMoreOptionsView.visibility = View.GONE
                fr.planAdapter!!.visibleItemCount = fr.paymentOptionItems.size
                fr.planAdapter!!.notifyDataSetChanged()
            }catch (e: Exception) { e.printStackTrace() }
        }
    }
}
