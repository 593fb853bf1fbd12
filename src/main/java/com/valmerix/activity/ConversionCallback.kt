package com.valmerix.activity

import android.app.Activity
import com.valmerix.datamodels.CurrencyConversion
import com.valmerix.retrofit2.ResponseResolver

/**
 * The plans screen's amount converted to the chosen currency (GetConvertionAmount): the chosen currency, its symbol and
 * the converted amount become the screen's, and the total is shown again. When the currency was picked by the user
 * (isSelection) the plans are reloaded in it.
 */
class ConversionCallback(activity: Activity, private val fragment: PlansPurchaseFragment, params: String, private val isSelection: Boolean) :
    ResponseResolver<CurrencyConversion>(activity, true, true, "GetConvertionAmount", params) {
    override fun success(conversion: CurrencyConversion?) {
        if (!fragment.isAdded || conversion == null) return
        val option = conversion.getCurrencyList()?.firstOrNull { it.getCurrency().equals(fragment.couponCode3, true) } ?: return
        fragment.currencyType = option.getCurrency()
        fragment.currencySymbol = option.getSymbol()
        fragment.finalAmount = option.getAmount()?.toDoubleOrNull() ?: fragment.finalAmount
        fragment.showTotalPrice(fragment.finalAmount)
        if (isSelection) PlansPurchaseFragment.apiCallToGetViewMorePlans(fragment)
    }
}
