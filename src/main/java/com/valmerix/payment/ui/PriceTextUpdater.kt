/*
 * Runnable that writes the formatted price with its currency symbol into the price view, then
 * shows or hides the price views according to showFlag.
 */
package com.valmerix.payment.ui

import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.util.CommonUtil

class PriceTextUpdater(private val fragment: PlansPurchaseFragment, private val showFlag : Boolean) : Runnable{
    override fun run() {
        val yourAnswerStr = fragment.priceFormat.format(fragment.price)
        fragment.requireBinding().tvPrice.text = CommonUtil.toSpannableString(fragment.currencySymbol+yourAnswerStr)
        fragment.showPriceViews(showFlag)
    }
}
