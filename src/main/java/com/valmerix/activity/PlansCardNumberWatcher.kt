package com.valmerix.activity

import android.text.Editable
import android.text.TextWatcher
import com.valmerix.util.CommonUtil

/** Groups the digits of the plans screen's card-number field as they are typed (as CardNumberTextWatcher does). */
class PlansCardNumberWatcher(private val fragment: PlansPurchaseFragment) : TextWatcher {
    private var isUpdating = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        // setText below calls this watcher again; the flag stops that nested call.
        if (isUpdating) return
        val formatted = CommonUtil.formatCardNumber(editable.toString())
        val field = fragment.binding.cardPaymentLayout.etCardNumber
        isUpdating = true
        field.setText(formatted)
        field.setSelection(formatted.length)
        isUpdating = false
    }
}
