package com.valmerix.commondialog

import android.os.Bundle
import android.view.View
import com.valmerix.util.CommonUtil

/** "View payment options" on the sheet: the plans screen of the course, and the sheet closes. */
class ViewPaymentClickListener(private val fragment: PaymentOptionsDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.firebaseAnalytics.logEvent("PayScr_view_payment_options", null)
        val bundle = Bundle()
        bundle.putString("courseId", fragment.courseId)
        bundle.putString("catId", fragment.catId)
        bundle.putString("catName", fragment.catName)
        bundle.putString("source", "Payment Options Sheet")
        fragment.startActivity(CommonUtil.screenIntent(fragment.requireActivity(), "activity.PaymentBaseActivity").putExtras(bundle))
        fragment.dismissIfActive()
    }
}
