package com.valmerix.commondialog

import android.view.View

/** Close on the payment options sheet. */
class CloseClickListener(private val fragment: PaymentOptionsDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismissIfActive()
    }
}
