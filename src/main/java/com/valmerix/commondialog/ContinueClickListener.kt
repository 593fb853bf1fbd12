package com.valmerix.commondialog

import android.view.View
import com.valmerix.constant.AppConstants

/** Continue on the payment options sheet: pay by card or the other gateway options. */
class ContinueClickListener(private val fragment: PaymentOptionsDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.firebaseAnalytics.logEvent("PayScr_continue", null)
        fragment.showPaymentOptions(AppConstants.CARD)
    }
}
