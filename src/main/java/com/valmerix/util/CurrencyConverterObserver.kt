/*
 * Observer that writes currency-conversion results into the default SharedPreferences when an item
 * arrives. Subscription, error and completion events are ignored.
 */
package com.valmerix.util

import android.app.Activity
import android.text.TextUtils
import androidx.preference.PreferenceManager
import com.valmerix.datamodels.CurrencyTypeAndSymbol
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.text.DecimalFormat

class CurrencyConverterObserver(private val activity: Activity): Observer<Any> {
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}

    override fun onError(e: Throwable) {}

    override fun onNext(value: Any) {
        // An item of any other type makes this cast throw. A null item skips every write.
        val data = value as CurrencyTypeAndSymbol?
        if(data != null) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
            val convertedDecimal = DecimalFormat("#.##")
            val type = data.getCurrency()
            val amountConvertedToUserCurrency = data.getConversionamount()
            preferences.edit().putString("total_emoney_currency", type).apply()
            preferences.edit().putString("user_currency_converter", amountConvertedToUserCurrency).apply()
            // The base amount of 50 is divided by the conversion amount. For example, "3" gives
            // 16.666…, which "#.##" formats as "16.67" and which is then prefixed with the
            // currency type. An empty amount divides by 1, giving "50".
            var emoney = 50.0
            val convertToUserCurrency = if (!TextUtils.isEmpty(data.getConversionamount()))
                data.getConversionamount().toDouble()
            else
                1.0
            emoney /= convertToUserCurrency
            val convertedEMoney = "$type${convertedDecimal.format(emoney)}"
            preferences.edit().putString("converted_earn_emoney", convertedEMoney).apply()
        }
    }
}
