package com.valmerix.activity

import android.app.DatePickerDialog
import android.widget.DatePicker

/**
 * The card form's expiry picker (PayU's month/year widget) reports here: the expiry field gets "MM/YY". The widget
 * passes the month as the third and the year as the fourth argument.
 */
class PlansExpiryDateListener(private val fragment: PlansPurchaseFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOrYear: Int) {
        fragment.binding.cardPaymentLayout.etExpiry.setText(String.format("%02d/%02d", month, dayOrYear % 100))
    }
}
