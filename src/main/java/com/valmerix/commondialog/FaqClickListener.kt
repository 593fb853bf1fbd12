package com.valmerix.commondialog

import android.net.Uri
import android.view.View
import com.valmerix.util.CommonUtil

/** FAQ on the payment options sheet: the payment help page. */
class FaqClickListener(private val fragment: PaymentOptionsDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.firebaseAnalytics.logEvent("PayScr_faq", null)
        CommonUtil.openLink(Uri.parse("https://www.valmerix.com/faq"), fragment.requireActivity(), "Payment Options Sheet")
    }
}
