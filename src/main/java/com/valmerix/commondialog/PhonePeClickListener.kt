/*
 * Logs the tap under PayScr_PhonePe, then leaves the payment itself to the sheet's
 * startPhonePePayment.
 */
package com.valmerix.commondialog

import android.view.View

/** PhonePe on the payment options sheet. */
class PhonePeClickListener(private val fragment: PaymentOptionsDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.firebaseAnalytics.logEvent("PayScr_PhonePe", null)
        fragment.startPhonePePayment()
    }
}
