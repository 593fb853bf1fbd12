package com.valmerix.commondialog

import android.view.View
import com.valmerix.constant.AppConstants

/** Google Pay on the payment options sheet: a gateway transaction for Google Pay. */
class GPayClickListener(private val fragment: PaymentOptionsDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.firebaseAnalytics.logEvent("PayScr_GooglePay", null)
        fragment.startGatewayPayment(AppConstants.GPAY)
    }
}
