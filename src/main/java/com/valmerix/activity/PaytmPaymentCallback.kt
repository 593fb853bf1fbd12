/*
 * Receives payment results for a PlansPurchaseFragment through the callback methods of
 * com.paytm.pgsdk.h. The a, b and c callbacks each show a long toast, and e shows an error dialog
 * wired to DialogActionListener(1). The d callback forwards a non-null response Bundle to
 * PlansPurchaseFragment.sendPayTmResponse.
 */
package com.valmerix.activity

import android.os.Bundle
import android.widget.Toast
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog

class PaytmPaymentCallback(val fragment: PlansPurchaseFragment) : com.paytm.pgsdk.h {
    override fun a(result: String, msg: String) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // a callback arrives.
        Toast.makeText(fragment.requireActivity(), "Unable to load webpage $result", Toast.LENGTH_LONG).show()
    }

    override fun b() {
        Toast.makeText(fragment.requireActivity(), "UI Error " + "Some error occured while initializing UI of Payment Gateway Activity", Toast.LENGTH_LONG).show()
    }

    override fun c() {
        Toast.makeText(fragment.requireActivity(), "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show()
    }

    override fun f(data: String) {
        throw NullPointerException()
    }

    override fun e() {
        val activity = fragment.requireActivity()
        CommonDialog(activity).showDialog(
            fragment.getString(R.string.error),
            "Please retry with valid parameters",
            fragment.getString(R.string.okay),
            false,
            DialogActionListener(1)
        )
    }

    override fun d(response: Bundle?) {
        if (response != null) {
            PlansPurchaseFragment.sendPayTmResponse(fragment, response)
        }
    }
}
