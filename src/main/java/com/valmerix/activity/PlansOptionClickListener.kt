package com.valmerix.activity

import android.view.View

/**
 * Action 0: tapped on the payment-failure sheet's first option, the payment is retried with Google Pay
 * (PaymentFailureClickListener's action 0); run after the proceed button's press animation, the payment options open.
 */
class PlansOptionClickListener(private val fragment: PlansPurchaseFragment, private val action: Int) : View.OnClickListener, Runnable {
    override fun onClick(v: View) {
        PaymentFailureClickListener(fragment, action).onClick(v)
    }

    override fun run() {
        if (fragment.isAdded) fragment.openPaymentOption(fragment.giftName, fragment.giftEmail, fragment.giftPhone)
    }
}
