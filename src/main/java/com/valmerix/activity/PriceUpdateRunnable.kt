/*
 * Shows the fragment's current price, formatted and prefixed with its currency symbol, then calls
 * animatePriceStep with the refresh flag.
 */
package com.valmerix.activity

import com.valmerix.util.CommonUtil

class PriceUpdateRunnable (val f:PlansPurchaseFragment,val refresh:Boolean) : Runnable{
    override fun run() {
        val formatted = f.priceFormat.format(f.currentPrice)
        f.binding.tvPrice.setText(CommonUtil.toSpannableString(f.currencySymbol + formatted))
        f.animatePriceStep(refresh)
    }
}
