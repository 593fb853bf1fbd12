/*
 * Builds Razorpay's card-payment payload from the plans screen's card form and the order values
 * passed in. It then hands the payload to Razorpay's field check, whose listener submits it.
 */
package com.valmerix.activity

import android.view.View
import org.json.JSONObject

/**
 * The Pay button of the plans screen's card form: the card details with the order go to Razorpay for validation, and
 * RazorpayValidationListener2 submits them.
 */
class PlansCardPayClickListener(
    private val fragment: PlansPurchaseFragment,
    private val amount: String,
    private val phone: String,
    private val email: String,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val card = fragment.binding.cardPaymentLayout
        // The expiry is MM/YY as the picker writes it: 07/29 gives month 07 and year 29, and a
        // missing part becomes an empty string.
        val expiry = card.etExpiry.text.toString().split("/")
        val options = JSONObject()
        options.put("amount", amount)
        options.put("currency", fragment.currencyType)
        options.put("contact", phone)
        options.put("email", email)
        options.put("order_id", fragment.planId)
        options.put("method", "card")
        options.put("card[name]", card.etCardName.text.toString())
        // Spaces added by the grouping watcher are stripped.
        options.put("card[number]", card.etCardNumber.text.toString().replace(" ", ""))
        options.put("card[expiry_month]", expiry.getOrElse(0) { "" })
        options.put("card[expiry_year]", expiry.getOrElse(1) { "" })
        options.put("card[cvv]", card.etCvv.text.toString())
        // Without a Razorpay instance on the fragment, the tap does nothing.
        fragment.razorpay?.validateFields(options, RazorpayValidationListener2(fragment, options))
    }
}
