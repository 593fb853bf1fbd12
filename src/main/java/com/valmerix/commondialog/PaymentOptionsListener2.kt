package com.valmerix.commondialog

/** The payment options sheet's listener of a started payment: once an option has been taken, the sheet closes. */
class PaymentOptionsListener2(private val fragment: PaymentOptionsDialogFragment) : PaymentOptionsListener {
    override fun onOptionSelected() {
        fragment.dismissAllowingStateLoss()
    }
}
