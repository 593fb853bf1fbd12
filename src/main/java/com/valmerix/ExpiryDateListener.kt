/*
 * Fills the edExpiryDate field of bindingIt.llCardRazorPay with the date picked in a
 * DatePickerDialog, written as month, a slash, then day modulo 100; month 4 and day 23 give
 * "4/23".
 */
package com.valmerix

import android.app.DatePickerDialog
import android.text.TextUtils
import android.widget.DatePicker
import com.google.android.material.textfield.TextInputEditText

class ExpiryDateListener(private val activity: PaymentCardsActivity) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        val lastTwoDigits = day % 100
        (activity.bindingIt.llCardRazorPay.edExpiryDate as TextInputEditText).setText("$month/$lastTwoDigits")
        TextUtils.isEmpty((activity.bindingIt.llCardRazorPay.edExpiryDate as TextInputEditText).text.toString())
    }
}
